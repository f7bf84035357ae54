#!/usr/bin/env bash
# Unpacks each AAR in target/aar-files: its classes go into target/classes (this module's jar),
# its res/ and manifest stay in target/aar/<name>/ for aapt, rewritten where Debian's aapt v1 can't read them.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar classes && mkdir -p aar classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aar/$n" && unzip -qo "$f" -d "aar/$n"
  if [ -f "aar/$n/classes.jar" ]; then unzip -qo "aar/$n/classes.jar" -d classes -x 'META-INF/MANIFEST.MF'; fi
  if [ -d "aar/$n/res" ]; then
    find "aar/$n/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
      -e '/android:lStar/d' \
      -e '/<attr [^>]*name="android:/s# format="[^"]*"##'
  fi
done
for f in jar-files/*.jar; do
  [ -f "$f" ] && unzip -qo "$f" -d classes -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*'
done
