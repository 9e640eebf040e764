#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied, puts their classes on the class paths,
# runs aapt to make R.java and the resource package, and writes Robolectric's test config.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

unpack() { # $1 = folder holding one .aar
  local dir=$1
  if [ ! -d "$dir/x" ]; then
    unzip -qo "$dir"/*.aar -d "$dir/x"
    # aapt v1 does not know aapt2's <id name="x"/>
    if [ -d "$dir/x/res" ]; then
      grep -rl '<id name=' "$dir/x/res" | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    fi
  fi
}

res_args=()
packages=()
for dir in "$aars"/main/*/; do
  dir=${dir%/}
  unpack "$dir"
  [ -f "$dir/x/classes.jar" ] && unzip -qo "$dir/x/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$dir/x/res" ] && res_args+=(-S "$dir/x/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for dir in "$aars"/test/*/; do
  dir=${dir%/}
  [ -d "$aars/main/$(basename "$dir")" ] && continue
  unpack "$dir"
  [ -f "$dir/x/classes.jar" ] && unzip -qo "$dir/x/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenlelor.cafoundation
CONF
