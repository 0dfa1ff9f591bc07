#!/bin/bash
# Usage: aar-and-aapt.sh <target-dir> <app-package>
# Needs: target/aar-files/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Does:  1) unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (so they are on compile+test class path)
#        2) runs aapt v1: app res + every AAR res, -I framework-res.apk -> R.java for app + all library packages,
#           and target/resources.apk (read by Robolectric through test_config.properties)
set -euo pipefail
T=$1; PKG=$2; B=$(cd "$T/.." && pwd)
AARS=$T/aars; CLS=$T/classes; GEN=$T/generated-sources/r
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$CLS" "$GEN" "$AARS"
# explode each AAR (copied by maven-dependency-plugin copy-dependencies, includeTypes=aar) once
for f in "$T"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # aapt2-era syntax that aapt v1 rejects:
    #  <id name="x"/>                         -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/>   -> <attr name="android:x"/>  (redefining a framework attr)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
      # android:lStar (API 31) is unknown to API-29 framework-res: a local attr android_lStar keeps the
      # R.styleable.ColorStateListItem_android_lStar field that core >= 1.7 code reads; drop its uses
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'
    fi
  fi
done
stamp=$T/.aar-classes.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$AARS" -maxdepth 2 -name classes.jar -newer "$stamp" | head -1)" ]; then
  for d in "$AARS"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      # keep META-INF: *.kotlin_module files are needed by kotlinc for top-level/extension functions
      if [ -f "$j" ]; then unzip -qo "$j" -d "$CLS"; fi
    done
  done
  touch "$stamp"
fi
# resource dirs: app first (highest priority), then libraries
SARGS=(); PKGS=()
[ -d "$B/src/main/res" ] && SARGS+=(-S "$B/src/main/res")
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && SARGS+=(-S "$d/res")
done
# aapt v1 does not allow a forward @id/x reference before its @+id/x: declare every id up front
IDS=$T/generated-res/ids/values; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for ((i=1; i<${#SARGS[@]}; i+=2)); do grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${SARGS[$i]}" --include='*.xml' || true; done \
    | sed -E 's#@\+?id/##' | sort -u | sed -E 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/generated_ids.xml"
SARGS+=(-S "$T/generated-res/ids")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
python3 "$B/build-tools/make-assets.py" "$B" "$T"; ASSETS=(-A "$T/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${SARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.apk"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, apk $(stat -c %s "$T/resources.apk") bytes"
