#!/bin/bash
# Unpacks the AARs onto the class path and runs Debian's aapt over the app's and the AARs' res, making R.
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then args+=(-S "$d/res"); fi
  pkgs+=("$(grep -m1 -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${args[@]}" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
echo "android_resource_apk=$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
