#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR of the build into target/aar/{main,test}/*.aar.
#  1. unpacks each AAR to target/aar/<scope>/<name>/
#  2. puts the classes of main AARs (classes.jar + libs/*.jar) into target/classes and those of
#     test-only AARs (androidx.test:monitor, ...) into target/test-classes, so javac, kotlinc and
#     surefire see them (Maven itself puts no AAR on a class path)
#  3. runs Debian's aapt over src/main/res + every AAR's res/ (as overlays), writing
#     R.java for the app package and, via --extra-packages, for every library package that has
#     resources, and a resource APK (target/app.ap_) that Robolectric loads (binary resources mode)
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?builddir}; ANDROID_ALL=${3:?android-all jar}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # $1 = scope dir (main|test), $2 = class output dir
  local dir=$OUT/aar/$1 cls=$2 aar name
  mkdir -p "$cls"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -d "$dir/$name" ] || [ "$aar" -nt "$dir/$name" ]; then
      rm -rf "$dir/$name"; mkdir -p "$dir/$name"
      # not jni/ (Android .so files, useless on the JVM); unzip exits 11 when a pattern matched nothing
      unzip -q -o "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 'assets/*' -d "$dir/$name" \
        2> >(grep -v 'caution: filename not matched' >&2) || [ $? -eq 11 ]
    fi
    for j in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$cls"   # keeps META-INF/*.kotlin_module: kotlinc needs them for top-level functions
    done
  done
  rm -f "$cls/META-INF/MANIFEST.MF" "$cls/module-info.class"
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

# --- resources ---
LIB_RES=()
PKGS=()
for d in "$OUT"/aar/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && LIB_RES+=("$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
# aapt2-only syntax -> aapt v1; ids for framework resources newer than framework-res.apk (API 29)
SUPP=$OUT/aapt-framework-supplement
rm -rf "$SUPP"
"${JAVA:-java}" "$BASE/build-tools/AarRes.java" "$FRAMEWORK" "$ANDROID_ALL" "$SUPP" --scan "$BASE/src/main/res" "${LIB_RES[@]}"
"$AAPT" package -f -x -M "$SUPP/AndroidManifest.xml" -S "$SUPP/res" -F "$SUPP.apk"

RES_ARGS=(-S "$BASE/src/main/res")
for r in "${LIB_RES[@]}"; do RES_ARGS+=(-S "$r"); done
ASSET_ARGS=()
for a in "$BASE/src/main/assets" "$OUT"/aar/main/*/assets; do [ -d "$a" ] && ASSET_ARGS+=(-A "$a"); done
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
# the app's other packages that use R without an import
PKGS+=(com.dalvedor.library unnamed)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# framework-res.apk first: its type sizes win; the supplement only adds ids (see build.md)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -I "$SUPP.apk" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  -F "$OUT/app.ap_" 2> >(grep -v -E "^ResourceType W .*(entry count inconsistent|beyond type entryCount|Entry identifier .* is larger)|^warning: Package not found for resource #0101" >&2)
echo "aapt: R.java for $(find "$GEN" -name R.java | wc -l) packages, $(du -h "$OUT/app.ap_" | cut -f1) resource APK"
