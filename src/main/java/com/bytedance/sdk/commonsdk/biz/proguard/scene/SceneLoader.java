/*
 * Builds a scene from an XML pull stream, then shows, hides and updates the result as one unit.
 * parse walks the stream and hands each start tag to the handler registered for its name in
 * parsers, which the constructor fills through initParsers. Each element handler creates a view or
 * group and lets it read its own markup. On success it attaches the new element to parentGroup if
 * one is set, or else to the root view, and records it in elements. Because handlers read
 * parentGroup while parsing, setParentGroup must be called before parse for nesting to apply. show
 * and hide then drive every recorded element and the optional trigger, and flip the active flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.scene;

import com.bytedance.sdk.commonsdk.biz.proguard.animation.Engine;
import com.bytedance.sdk.commonsdk.biz.proguard.element.Element;
import com.bytedance.sdk.commonsdk.biz.proguard.element.ParseCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.group.ElementGroup;
import com.bytedance.sdk.commonsdk.biz.proguard.trigger.Trigger;
import com.zk.adengine.lk_view.FrameElementView;
import com.zk.adengine.lk_view.ImageElementView;
import com.zk.adengine.lk_view.ImageNumberElementView;
import com.zk.adengine.lk_view.RootView;
import com.zk.adengine.lk_view.TextElementView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class SceneLoader {
    public Engine host;
    /**
     * Holds each view or group whose own parse succeeded, in document order; show, hide and update
     * iterate this list, while the trigger is kept apart.
     */
    public ArrayList elements;
    /**
     * Starts false, becomes true at the end of show and false at the end of hide.
     */
    public boolean active;
    /**
     * Keys are exact, case-sensitive tag names; parse skips tags with no entry.
     */
    public HashMap parsers;
    /**
     * Holds at most one trigger, so a later Trigger tag replaces an earlier one.
     */
    public Trigger trigger;
    /**
     * When non-null, newly parsed elements join this group instead of being added to the root
     * view.
     */
    public ElementGroup parentGroup;
    public RootView rootView;
    public SceneLoader(Engine engine) {
        this.host = engine;
        this.rootView = engine.rootView;
        this.elements = new ArrayList();
        initParsers();
    }

    /**
     * Each callback casts its argument to XmlPullParser and always returns null. Inside parse, a
     * wrong argument type throws ClassCastException, which the catch there absorbs, and parsing
     * stops.
     */
    public final void initParsers() {
        HashMap hashMap = new HashMap();
        this.parsers = hashMap;
        hashMap.put("Image", new ParseCallback() {
            @Override
            public Object call(Object param) {
                handle((XmlPullParser) param);
                return null;
            }

            public Void handle(XmlPullParser xmlPullParser) {
                SceneLoader.this.parseImage(xmlPullParser);
                return null;
            }
        });
        this.parsers.put("Frame",new ParseCallback() {
            @Override
            public Object call(Object param) {
                handle((XmlPullParser) param);
                return null;
            }

            public Void handle(XmlPullParser xmlPullParser) {
                SceneLoader.this.parseFrame(xmlPullParser);
                return null;
            }
        });
        this.parsers.put("Text", new ParseCallback() {
            @Override
            public Object call(Object param) {
                handle((XmlPullParser) param);
                return null;
            }

            public Void handle(XmlPullParser xmlPullParser) {
                SceneLoader.this.parseText(xmlPullParser);
                return null;
            }
        });
        this.parsers.put("ImageNumber", new ParseCallback() {
            @Override
            public Object call(Object param) {
                handle((XmlPullParser) param);
                return null;
            }

            public Void handle(XmlPullParser xmlPullParser) {
                SceneLoader.this.parseImageNumber(xmlPullParser);
                return null;
            }
        });
        this.parsers.put("Group", new ParseCallback() {
            @Override
            public Object call(Object param) {
                handle((XmlPullParser) param);
                return null;
            }

            public Void handle(XmlPullParser xmlPullParser) {
                SceneLoader.this.parseGroup(xmlPullParser);
                return null;
            }
        });
        this.parsers.put("Trigger",new ParseCallback() {
            @Override
            public Object call(Object param) {
                handle((XmlPullParser) param);
                return null;
            }

            public Void handle(XmlPullParser xmlPullParser) {
                SceneLoader.this.parseTrigger(xmlPullParser);
                return null;
            }
        });
    }

    /**
     * Forwards the same coordinates to every recorded element; an empty scene does nothing.
     */
    public void update(float x, float y) {
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            ((Element) it.next()).update(x, y);
        }
    }

    public void setParentGroup(ElementGroup group) {
        this.parentGroup = group;
    }

    /**
     * A frame whose own parse returns false is dropped entirely: it is neither attached nor
     * recorded, so show and hide never see it.
     */
    public final void parseFrame(XmlPullParser xmlPullParser) {
        FrameElementView frameView = new FrameElementView(this.host);
        if (frameView.parseFrame(xmlPullParser, "Frame")) {
            ElementGroup group = this.parentGroup;
            if (group != null) {
                frameView.setParentGroup(group);
            } else {
                this.rootView.addElement(frameView);
            }
            this.elements.add(frameView);
        }
    }

    /**
     * Passing true finishes each element and false only stops it. Either way, activity and
     * visibility drop to 0, and the trigger is left untouched.
     */
    public void hide(boolean finish) {
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (finish) {
                element.finish();
            } else {
                element.stop();
            }
            element.setActive(0.0f);
            element.setVisibility(0.0f);
        }
        this.active = false;
    }

    /**
     * Returns true only on reaching an end tag named endTag. End tags with other names are
     * skipped. Any Throwable is printed and yields false, as does end of document. For example,
     * with endTag "Scene", the stream <Image/></Group></Scene> dispatches Image, ignores </Group>
     * and returns true at </Scene>.
     */
    public boolean parse(XmlPullParser xmlPullParser, String endTag) {
        try {
            while (true) {
                // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
                int next = xmlPullParser.next();
                // Hitting the end of the document before endTag means the block was never closed.
                if (next == 1) {
                    return false;
                }
                if (next != 2) {
                    if (next == 3 && xmlPullParser.getName().equals(endTag)) {
                        return true;
                    }
                } else {
                    // An unknown tag is skipped, but the loop keeps reading, so known tags nested
                    // inside it are still dispatched.
                    ParseCallback callback = (ParseCallback) this.parsers.get(xmlPullParser.getName());
                    if (callback != null) {
                        callback.call(xmlPullParser);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Nested groups attach through attachTo on the parent, whereas plain views use setParentGroup.
     */
    public final void parseGroup(XmlPullParser xmlPullParser) {
        ElementGroup group = new ElementGroup(this.host);
        if (group.parseGroup(xmlPullParser, "Group")) {
            ElementGroup parent = this.parentGroup;
            if (parent != null) {
                group.attachTo(parent);
            } else {
                this.rootView.addElement(group);
            }
            this.elements.add(group);
        }
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Elements are activated, made visible and started before the trigger fires, so anything the
     * trigger does sees a running scene.
     */
    public void show() {
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            element.setActive(1.0f);
            element.setVisibility(1.0f);
            element.play();
        }
        Trigger currentTrigger = this.trigger;
        if (currentTrigger != null) {
            currentTrigger.fire();
        }
        this.active = true;
    }

    /**
     * Same pattern as parseFrame: the element is registered only if its own parse succeeds.
     */
    public final void parseImage(XmlPullParser xmlPullParser) {
        ImageElementView imageView = new ImageElementView(this.host);
        if (imageView.parseImage(xmlPullParser, "Image")) {
            ElementGroup group = this.parentGroup;
            if (group != null) {
                imageView.setParentGroup(group);
            } else {
                this.rootView.addElement(imageView);
            }
            this.elements.add(imageView);
        }
    }

    public final void parseImageNumber(XmlPullParser xmlPullParser) {
        ImageNumberElementView numberView = new ImageNumberElementView(this.host);
        if (numberView.parseImageNumber(xmlPullParser, "ImageNumber")) {
            ElementGroup group = this.parentGroup;
            if (group != null) {
                numberView.setParentGroup(group);
            } else {
                this.rootView.addElement(numberView);
            }
            this.elements.add(numberView);
        }
    }

    public final void parseText(XmlPullParser xmlPullParser) {
        TextElementView textView = new TextElementView(this.host);
        if (textView.parseText(xmlPullParser, "Text")) {
            ElementGroup group = this.parentGroup;
            if (group != null) {
                textView.setParentGroup(group);
            } else {
                this.rootView.addElement(textView);
            }
            this.elements.add(textView);
        }
    }

    /**
     * The field is set before parsing and cleared on failure, so a malformed Trigger tag also
     * discards any trigger parsed earlier.
     */
    public final void parseTrigger(XmlPullParser xmlPullParser) {
        Trigger newTrigger = new Trigger(this.host);
        this.trigger = newTrigger;
        if (!newTrigger.parseTrigger(xmlPullParser, "Trigger")) {
            this.trigger = null;
        }
    }
}
