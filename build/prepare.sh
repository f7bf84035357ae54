#!/usr/bin/env bash
# Runs before compiling (Maven's generate-sources): stages the sources that are in the build
# (src/main/java less build/excluded.txt, plus stubs/), makes the view bindings from the layouts,
# links the resources with Debian's aapt (R classes for the app's packages and every AAR's), and
# builds the empty native library that App loads.
# Usage: build/prepare.sh TARGET_DIR
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
stage=$target/stage-src
aars=$root/libs/target/aar
cd "$root"

# Every build compiles the whole staged tree: classes of an earlier build would shadow changed sources.
rm -rf "$stage" "$target/classes" && mkdir -p "$stage" "$target/native"
cp -r src/main/java/. "$stage/"
if [ -d stubs ]; then
  cp -r stubs/. "$stage/" && rm -rf "$stage/native" "$stage/server" "$stage"/*.md
fi
grep -vE '^\s*(#|$)' build/excluded.txt | while read -r pattern; do
  (cd "$stage" && rm -rf -- $pattern)
done

python3 build/viewbinding.py src/main/res "$stage" "$stage"

[ -d "$aars" ] || { echo "AARs are not unpacked: run 'mvn -f libs/pom.xml install' first" >&2; exit 1; }
res_args=() packages=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# The app's own packages that import an R of theirs.
while read -r p; do packages+=("$p"); done < <(grep -rhoE '^import [a-z][a-z0-9_.]*\.R$' "$stage" | sed 's/^import //; s/\.R$//' | sort -u | grep -vx 'com.brarotra.djmfzj')
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -J "$stage" -F "$target/resources.ap_" \
  --extra-packages "$extra"

if [ -f stubs/native/msaoaidsec.c ]; then
  gcc -shared -fPIC -o "$target/native/libmsaoaidsec.so" stubs/native/msaoaidsec.c
fi
