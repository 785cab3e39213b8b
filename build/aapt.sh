#!/bin/sh
# Builds the app's resources with Debian's aapt: TARGET/resources.ap_ for Robolectric, and R.java
# for the AARs and for the packages whose R the first commit does not hold.
# Usage: build/aapt.sh TARGET (run from the project root, after the AARs are in TARGET/aar).
set -e
T=$1
GEN=$T/generated-sources/r
RES=$T/aar-res
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$GEN" "$RES"; mkdir -p "$GEN" "$RES" "$T/test-classes/com/android/tools"
PACKAGES=$(tr '\n' ':' < build/r-packages.txt)
SOURCES=""
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "$RES/$n" && (cd "$RES/$n" && unzip -q -o "$a" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$RES/$n/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PACKAGES="$PACKAGES$p:"
  [ -d "$RES/$n/res" ] && SOURCES="$SOURCES -S $RES/$n/res"
done
# Debian's aapt knows the framework of API 29: leave out what only newer ones define.
find "$RES" -type d -regex '.*/res/[a-z]*-v3[0-9].*' -exec rm -rf {} +
find "$RES" -name '*.xml' -path '*values*' -exec sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$GEN" \
  -M src/main/AndroidManifest.xml -S src/main/res $SOURCES -A src/main/assets -I "$FRAMEWORK" \
  -F "$T/resources.ap_" --extra-packages "${PACKAGES%:}"
# The R classes of the first commit stay, with their numbers (res/values/public.xml pins them).
for r in $(cd src/main/java && find . -name R.java); do rm -f "$GEN/$r"; done
B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.rentenia.wpcz
PROPS
