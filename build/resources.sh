#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes, the test
# libraries' into target/test-classes, their res/ for aapt), then runs Debian's aapt: R for the app
# and for each library package, and target/app.ap_, the resource package that Robolectric loads.
set -euo pipefail
t=$1
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
unz() { unzip -qo "$@" 2>/dev/null || [ $? -eq 11 ]; }  # 11: an excluded name was not there
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case $name in androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  d=$t/aar-res/$name
  mkdir -p "$d"
  unz "$aar" -d "$d" -x 'jni/*' 'assets/*'
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unz "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' -d "$out"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ "$out" = "$t/classes" ]; then
    # aapt v1 reads neither these newer forms nor a forward @id/ reference.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
# The icon pack app that LookTest installs on the stand-in device (src/test/iconpack): its
# appfilter and drawable, packed as an app's resources are.
aapt package -f -M "$base/src/test/iconpack/AndroidManifest.xml" -S "$base/src/test/iconpack/res" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/iconpack.apk"
# The same pack with its appfilter in its assets (appfilter.xml) instead of its xml resources.
aapt package -f -M "$base/src/test/iconpack/AndroidManifest.xml" -S "$base/src/test/iconpack/res" \
  -A "$base/src/test/iconpack/res/xml" --ignore-assets '<dir>xml' \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/iconpack-assets.apk"
