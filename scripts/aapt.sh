#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin copied every resolved AAR into target/aar/*.aar.
#  - unzips each AAR into target/aar/<name>/;
#  - puts each AAR's classes.jar (+ libs/*.jar) into target/classes, which is on
#    the compile and the test class path;
#  - runs Debian's aapt over app res + all AAR res: R.java for the app package and
#    for every AAR package (--extra-packages), and target/resources.ap_ for Robolectric.
set -euo pipefail
BASE=${1:-$(pwd)}
TARGET=${2:-$BASE/target}
AAR_DIR=$TARGET/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$TARGET/generated-sources/r

command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt.sh: needs Debian packages: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p "$TARGET/classes" "$GEN"
res_args=(-S "$BASE/src/main/res")
pkgs=()
# The Louvre stand-in's resources (stubs/res) are read through com.andremion.louvre.R.
[ -d "$BASE/stubs/res" ] && res_args+=(-S "$BASE/stubs/res") && pkgs+=(com.andremion.louvre)
for a in "$AAR_DIR"/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$TARGET/classes"
  done
  # AndroidX AARs (pulled in by permissionsdispatcher 4.x / flexbox 3.x) redefine the
  # support-28 attrs with other formats, which aapt rejects: take their classes only.
  case $(basename "$a") in androidx.*) use_res= ;; *) use_res=1 ;; esac
  if [ -n "$use_res" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$pkg")
  fi
done

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -f "$TARGET/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$TARGET/resources.ap_"
echo "aapt.sh: $(( ${#res_args[@]} / 2 )) res dirs, R for: $(echo "$extra" | tr ':' ' ')"
