#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes,
# their res/ into the resource compile. Debian's aapt then makes R for the app and for every
# library package, and the resource APK that Robolectric reads (test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r
RES_ARGS=()
PKGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar-unpacked/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
rm -rf $T/classes/META-INF
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
