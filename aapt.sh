#!/usr/bin/env bash
# The Android part of the build that Maven has no plugin for: each AAR that Maven copied is
# unpacked, its classes go into the class output its folder names (classes or test-classes), and
# one run of Debian's aapt over the app's and the AARs' resources makes R for the app and for each
# AAR's package, and the resource apk that Robolectric loads.
# Usage: bash aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -eu
target=$1 framework=$2
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() packages=()
for file in "$target"/aar/*/*.aar; do
  aar=${file%.aar}
  out=$target/$(basename "$(dirname "$file")")
  rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "$file")
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
  done
  if [ -d "$aar/res" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
