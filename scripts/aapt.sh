#!/bin/bash
# Makes R.java for com.ixvivo and every library package, and the resource APK that Robolectric loads.
# Usage: scripts/aapt.sh TARGET_DIR [R_OUTPUT_DIR [APK]]   (the build calls it with target/)
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
TARGET="$1"
RDIR="${2:-$TARGET/generated-sources/r}"
APK="${3:-$TARGET/resources.ap_}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Unpacks each AAR (and the apklib) that the build copied to target/aar-files
for f in "$TARGET"/aar-files/*; do
  name=$(basename "$f"); name=${name%.*}
  case "$f" in *.apklib) dir="$TARGET/apklib/$name";; *) dir="$TARGET/aar/$name";; esac
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$f")
  fi
done
# viewpagerindicator's served source declares a private hasDividerBeforeChildAt, which LinearLayout
# has had as protected since API 29: widen it so that the source compiles against android-all 15
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
  "$TARGET"/apklib/viewpagerindicator/src/com/viewpagerindicator/IcsLinearLayout.java
LIBS=()
PACKAGES=()
for lib in "$TARGET"/aar/* "$TARGET"/apklib/*; do
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    LIBS+=(-S "$lib/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
mkdir -p "$RDIR"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${LIBS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" -J "$RDIR" -F "$APK"
