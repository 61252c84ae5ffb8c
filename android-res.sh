#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# dependency:copy-dependencies has copied every AAR into target/aars/.
#  1. puts the AARs' classes.jar (and libs/*.jar) into target/classes, which is on
#     kotlinc's, javac's and surefire's class path;
#  2. links app + library resources with aapt v1 against API 29 framework-res (+ a tiny
#     package of newer framework attrs): R classes for the app and every library
#     package (compiled into target/classes), and the resource apk;
#  3. writes com/android/tools/test_config.properties so Robolectric loads that apk;
#  4. builds the vendormac asset from Debian's ieee-data and copies the sources that compile
#     (all of src/main/java and stubs/app/java, less the pom's exclusion list, $1) to target/build-src.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=target
AARS=$T/aars
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=cz.renvilin.wifianalyzer
command -v aapt >/dev/null && [ -f "$FW" ] && [ -d /usr/share/ieee-data ] || {
  echo "need: apt-get install -y aapt android-framework-res ieee-data" >&2; exit 1; }

# 4. sources of the build: every file not in the exclusion list (paths below src/main/java)
rm -rf $T/build-src && mkdir -p $T/build-src
cp -r src/main/java/. stubs/app/java/. $T/build-src/
for f in ${1:-}; do rm "$T/build-src/$f"; done
mkdir -p $T/assets
[ -f $T/assets/vendormac ] || python3 tools/vendormac.py $T/assets/vendormac

# 1. unpack the AARs that maven-dependency-plugin copied; library classes -> target/classes
for a in $AARS/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    [ -d "$d/res" ] && python3 tools/aapt1-compat.py "$d/res"
  fi
done
mkdir -p $T/classes
for j in $AARS/*/classes.jar $AARS/*/libs/*.jar; do
  unzip -qo "$j" -d $T/classes
done

# 2. resources: app res first (it wins), then each library's res as an overlay
RES_DIRS=(src/main/res)
PKGS=()
for d in $AARS/*/; do
  d=${d%/}
  [ -d "$d/res" ] && RES_DIRS+=("$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
# aapt v1 fails on a forward @id/x (x made by a later @+id/x) and on public.xml ids that
# only layouts define: declare every @+id up front.
mkdir -p $T/ids-res/values
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${RES_DIRS[@]}" | sort -u | sed -E 's|@\+id/(.*)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > $T/ids-res/values/ids.xml
RES_DIRS+=($T/ids-res)
RES_ARGS=(); for r in "${RES_DIRS[@]}"; do RES_ARGS+=(-S "$r"); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" $APP_PKG.heatmap | sort -u | grep -vx "$APP_PKG" | paste -sd:)

# every framework attr newer than API 29 (android:lStar, ...), at its real id: see tools/android-compat
aapt package -f -x -M tools/android-compat/AndroidManifest.xml -S tools/android-compat/res \
  -F $T/android-compat.apk

R_DIR=$T/generated-sources/aapt
rm -rf $R_DIR $T/resources.ap_ && mkdir -p $R_DIR
# (aapt warns "ResourceType W ... entry count inconsistent" for the second -I: expected)
status=0
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -I "$FW" -I $T/android-compat.apk -A $T/assets \
  --extra-packages "$EXTRA" \
  -J $R_DIR -F $T/resources.ap_ > $T/aapt.log 2>&1 || status=$?
grep -v '^ResourceType W' $T/aapt.log || true
[ $status -eq 0 ] || { echo "aapt failed ($status)" >&2; exit 1; }

# R classes (the app's and one per library package): drop aapt's javadoc (5/6 of the
# text) and compile them straight into target/classes, where Kotlin and javac see them.
find $R_DIR -name R.java -exec sed -i -e '/^\s*\/\*\*.*\*\/\s*$/d' -e '/^\s*\/\*\*/,/\*\//d' {} +
javac -nowarn --release 17 -d $T/classes $(find $R_DIR -name R.java)

# 3. Robolectric build-system properties (read from the test class path)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOF
