#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Inputs written by maven-dependency-plugin:
#   $OUT/aar-main.classpath : AAR files of scope compile/runtime (build-classpath, includeTypes=aar)
#   $OUT/aar-all.classpath  : AAR files of every scope (adds test-only ones, e.g. androidx.test:monitor)
# Does: explodes each AAR into $OUT/aar/<nn>-<name>/, unzips its classes.jar (+ libs/*.jar) into
# target/classes (main AARs) or target/test-classes (test-only AARs), runs Debian's aapt to write
# R.java (app package + every library package that has an R.txt) and the resources apk,
# and writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$OUT/aar GEN=$OUT/generated-sources/r
rm -rf "$AARS" "$GEN"; mkdir -p "$AARS" "$GEN" "$OUT/classes" "$OUT/test-classes"

read_cp() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }   # the file ends with no newline
declare -A IS_MAIN=()
while read -r a; do IS_MAIN[$a]=1; done < <(read_cp "$OUT/aar-main.classpath")

res_args=() pkgs=() n=0
while read -r aar; do
  n=$((n + 1))
  dir=$AARS/$(printf '%02d' $n)-$(basename "$aar" .aar)   # numbered: two AARs may share a file name
  unzip -q -o "$aar" -d "$dir"
  if [ -n "${IS_MAIN[$aar]:-}" ]; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$dest" || [ $? -eq 1 ]; }   # 1 = warning (an empty jar, as Bugly's classes.jar)
  done
  [ -n "${IS_MAIN[$aar]:-}" ] || continue          # test-only AARs: classes only
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done < <(read_cp "$OUT/aar-all.classpath")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" ${extra:+--extra-packages "$extra"} -F "$OUT/resources.ap_"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-prep: $(grep -c . < <(read_cp "$OUT/aar-all.classpath")) AARs, $(( ${#res_args[@]} / 2 )) AAR res dirs, R packages: $PKG${extra:+:$extra}"
