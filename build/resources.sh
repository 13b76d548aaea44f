#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied under target/aar.
# Links the app's and every library's resources with Debian's aapt (aapt 1), which makes every
# R class; puts each AAR's classes on the class path; writes Robolectric's test_config.properties.
# Usage: build/resources.sh <package of the app's R class>
set -euo pipefail
cd "$(dirname "$0")/.."
pkg=$1
t=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

for aar in $(find "$t/aar" -name '*.aar'); do
  [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done

res_args=()
packages=()
for manifest in $(find "$t/aar" -name AndroidManifest.xml -not -path '*/res/*' | sort); do
  dir=$(dirname "$manifest")
  # androidx.test's monitor is for tests only; the rest go on the main class path.
  dest=$t/classes
  case $dir in */androidx/test/*) dest=$t/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ "$dest" = "$t/classes" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 rejects three things that library resources hold; rewrite them in the copies.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS
