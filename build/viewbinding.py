#!/usr/bin/env python3
"""Makes the ViewBinding classes from the layouts, as the Android Gradle plugin's viewBinding does.

Usage: viewbinding.py RES_DIR SRC_DIR OUT_DIR
A layout foo_bar.xml gives FooBarBinding, in the package whose `databinding.FooBarBinding` the sources
import (only bindings that some source names are made); a binding that the sources already hold is left to them.
Each view with an android:id becomes a field named after the id in camelCase, typed by its tag;
an <include> with an id becomes the included layout's binding.
"""
import os, re, sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
APP_PACKAGE = 'com.brarotra.djmfzj'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}

res_dir, src_dir, out_dir = sys.argv[1:4]


def camel(name, upper):
    parts = [p for p in re.split(r'_+', name) if p]
    s = ''.join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


def view_class(tag):
    if '.' in tag:
        return tag
    return VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


# Where each binding lives: from the sources' imports; and which the sources already hold.
wanted, held = {}, set()
for base, _, files in os.walk(src_dir):
    for f in files:
        path = os.path.join(base, f)
        if f.endswith('Binding.java') and os.sep + 'databinding' + os.sep in path:
            held.add(path[len(src_dir) + 1:-5].replace(os.sep, '.'))
        if f.endswith(('.kt', '.java')):
            for pkg, cls in re.findall(r'([a-z][\w.]*)\.databinding\.(\w+Binding)\b', open(path, encoding='utf-8').read()):
                wanted.setdefault(cls, pkg)

layouts = {}
for f in sorted(os.listdir(os.path.join(res_dir, 'layout'))):
    if f.endswith('.xml'):
        layouts[f[:-4]] = ET.parse(os.path.join(res_dir, 'layout', f)).getroot()


def binding_fqcn(layout):
    cls = camel(layout, True) + 'Binding'
    return wanted.get(cls, APP_PACKAGE) + '.databinding.' + cls


def fields(root):
    out = []
    def walk(el):
        vid = el.get(ANDROID + 'id')
        if vid and el is not root:
            name = vid.split('/', 1)[1]
            if el.tag == 'include':
                out.append((camel(name, False), binding_fqcn(el.get('layout').split('/', 1)[1]), name, True))
            else:
                out.append((camel(name, False), view_class(el.tag), name, False))
        for child in el:
            walk(child)
    walk(root)
    return out


for layout, root in layouts.items():
    fq = binding_fqcn(layout)
    if fq in held or camel(layout, True) + 'Binding' not in wanted:
        continue
    pkg, cls = fq.rsplit('.', 1)
    merge = root.tag == 'merge'
    root_type = 'android.view.View' if merge else view_class(root.tag)
    fs = fields(root)
    lines = ['package %s;' % pkg, '',
             '/** Generated from layout %s.xml. */' % layout,
             'public final class %s implements androidx.viewbinding.ViewBinding {' % cls,
             '    private final %s rootView;' % root_type]
    lines += ['    public final %s %s;' % (t, n) for n, t, _, _ in fs]
    params = ', '.join(['%s rootView' % root_type] + ['%s %s' % (t, n) for n, t, _, _ in fs])
    lines += ['', '    private %s(%s) {' % (cls, params), '        this.rootView = rootView;']
    lines += ['        this.%s = %s;' % (n, n) for n, _, _, _ in fs]
    lines += ['    }', '', '    @Override', '    public %s getRoot() {' % root_type, '        return rootView;', '    }', '']
    if merge:
        lines += ['    public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {' % cls,
                  '        inflater.inflate(%s.R.layout.%s, parent);' % (APP_PACKAGE, layout),
                  '        return bind(parent);', '    }', '']
    else:
        lines += ['    public static %s inflate(android.view.LayoutInflater inflater) {' % cls,
                  '        return inflate(inflater, null, false);', '    }', '',
                  '    public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {' % cls,
                  '        android.view.View root = inflater.inflate(%s.R.layout.%s, parent, false);' % (APP_PACKAGE, layout),
                  '        if (attachToParent) {', '            parent.addView(root);', '        }',
                  '        return bind(root);', '    }', '']
    lines += ['    public static %s bind(android.view.View rootView) {' % cls]
    args = ['(%s) rootView' % root_type]
    for n, t, idname, include in fs:
        lines.append('        android.view.View %sView = rootView.findViewById(%s.R.id.%s);' % (n, APP_PACKAGE, idname))
        lines.append('        if (%sView == null) {' % n)
        lines.append('            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(%s.R.id.%s));' % (APP_PACKAGE, idname))
        lines.append('        }')
        args.append('%s.bind(%sView)' % (t, n) if include else '(%s) %sView' % (t, n))
    lines += ['        return new %s(%s);' % (cls, ', '.join(args)), '    }', '}', '']
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, cls + '.java'), 'w').write('\n'.join(lines))
