#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (target/classes), makes their resources readable by Debian's aapt, then runs aapt to make the
# app's R classes and the resource package that Robolectric loads.
# Usage: android-res.sh <build directory>
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
out=${1:-$base/target}
pkg=com.valdarix.fling
# The app's own R packages besides $pkg: the same names, as the code refers to them.
own_pkgs="$pkg.core.ui:$pkg.feature.ads:$pkg.shortz"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes/META-INF/aars" "$out/aapt" "$out/generated-sources/r" \
  "$out/generated-test-resources/robolectric/com/android/tools"

# 1. Unpack each AAR once; its classes go straight into target/classes.
for f in "$out"/aars/*.aar; do
  name=$(basename "$f" .aar)
  if [ ! -d "$out/aar/$name" ]; then
    rm -rf "$out/aar/$name.tmp"
    unzip -q -o "$f" -d "$out/aar/$name.tmp"
    python3 "$base/src/build/fixres.py" "$out/aar/$name.tmp"
    mv "$out/aar/$name.tmp" "$out/aar/$name"
  fi
  if [ ! -f "$out/classes/META-INF/aars/$name" ]; then
    for j in "$out/aar/$name/classes.jar" "$out/aar/$name"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
    done
    touch "$out/classes/META-INF/aars/$name"
  fi
done

# 2. aapt, skipped when nothing it reads changed.
ap="$out/aapt/resources.ap_"
if [ -f "$ap" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" $(ls -d "$base/src/main/assets" 2>/dev/null) "$out/aar" "$base/src/build" -newer "$ap" -print -quit)" ]; then
  exit 0
fi
args=()
extra="$own_pkgs"
for d in $(ls -d "$out"/aar/*/ | sort); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && extra="$extra:$p"
  fi
done
rm -rf "$out/generated-sources/r.tmp"
mkdir -p "$out/generated-sources/r.tmp"
# The app's own resources, with the same fixes (e.g. "@id/x" used before "@+id/x").
rm -rf "$out/app-res"
mkdir -p "$out/app-res"
cp -r "$base/src/main/res" "$out/app-res/res"
python3 "$base/src/build/fixres.py" "$out/app-res"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$out/app-res/res" "${args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$out/generated-sources/r.tmp" -F "$ap.tmp"

# 3. The app's R keeps every field; every other package's R extends it, so javac stays fast.
python3 "$base/src/build/fixres.py" --r "$out/generated-sources/r.tmp" "$pkg"
rm -rf "$out/generated-sources/r"
mv "$out/generated-sources/r.tmp" "$out/generated-sources/r"
mv "$ap.tmp" "$ap"

cat > "$out/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$ap
android_custom_package=$pkg
EOF
