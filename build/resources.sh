#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes (and
# libs/*.jar) go into target/classes, their res/ into target/aar/<name>/res. Then Debian's aapt
# makes R for the app's package and for every library package, and the resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

stamp="$target/aar/.unpacked"
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aars" -newer "$stamp" -name '*.aar')" ]; then
  for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$target/aar/$name"
    unzip -q -o "$aar" -d "$target/aar/$name"
    for jar in "$target/aar/$name/classes.jar" "$target/aar/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    # aapt1 does not know the <id name="x"/> shorthand
    if [ -d "$target/aar/$name/res/values" ]; then
      sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' "$target/aar/$name"/res/values/*.xml
    fi
  done
  touch "$stamp"
fi

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  # The support library is used by cn.jzvd only; its attributes clash with androidx's.
  case "$name" in com.android.support.*|android.arch.*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.funnyvideoapps.HappyBirthdayLyricalVideoMaker
PROPS
