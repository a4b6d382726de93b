#!/bin/bash
# Compiles src/main/res with the unpacked AARs' resources into R.java files and a resource APK.
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r
for a in $T/aar/*.aar; do d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; done
# aapt reads <id name="x"/> only in its long form
find $T/aar -path "*/res/values*/*.xml" -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' {} +
# and wants ids that layouts point at before they are declared written as @+id
find $T/aar -path "*/res/layout*/*.xml" -exec sed -i 's#"@id/#"@+id/#g' {} +
for j in $T/aar/*/classes.jar; do (cd $T/classes && unzip -qo "../../$j" -x "META-INF/*"); done
args=() pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && { p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p"); }
done
pkgs+=(app.photo.picker)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
for a in $T/test-aar/*.aar; do unzip -qo "$a" classes.jar -d $T/ta && (cd $T/test-classes && unzip -qo ../ta/classes.jar -x "META-INF/*"); done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lanretra.tao
P
