#!/usr/bin/env bash
# Links the app's resources as an Android build does, for javac and Robolectric:
# unpacks each AAR dependency (its classes into target/classes), then runs Debian's aapt over the
# manifest, the app's res/ and assets/ and the AARs' res/, writing the R classes and resources.ap_.
# Arguments: the build directory (target) and the folder for the generated R sources.
set -euo pipefail
target=$1 gen=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$gen"
mkdir -p "$target/aars" "$target/classes" "$gen"
packages=
res_args=()
for aar in $(sed -n 's/^[^#].*:aar=//p' "$target/aars.properties"); do
  dir="$target/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -I "$framework" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" -J "$gen" -F "$target/resources.ap_"
# Robolectric finds the linked resources through this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$root/src/main/AndroidManifest.xml" "$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
