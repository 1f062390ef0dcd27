#!/usr/bin/env bash
# Build helper: unpacks AAR classes onto the class path and compiles the resources with Debian's aapt.
#   aar-prep.sh classes   AAR_DIR OUT_DIR      unpack classes.jar (and libs/*.jar) of every AAR into OUT_DIR
#   aar-prep.sh resources AAR_DIR TARGET_DIR   link src/main/res with the AARs' res into R.java and resources.ap_
set -euo pipefail
mode=$1; aars=$2; out=$3
[ -d "$aars" ] || exit 0
case "$mode" in
classes)
  mkdir -p "$out"; out=$(cd "$out" && pwd)
  for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    tmp=$(mktemp -d); (cd "$tmp" && jar xf "$aar")
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
    rm -rf "$tmp"
  done
  rm -rf "$out/META-INF/services/javax.annotation.processing.Processor";;
resources)
  command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  fw=/usr/share/android-framework-res/framework-res.apk
  [ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
  un="$out/aar-unpacked"; rm -rf "$un"; mkdir -p "$un" "$out/generated-sources/aapt"
  args=(); pkgs=()
  for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    d="$un/$(basename "$aar" .aar)"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e 's{<id\b([^>]*?)\s*/>}{<item type="id"$1/>}g; s{<id\b([^>]*?)>\s*</id>}{<item type="id"$1/>}g; s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)}{$1$2}g; s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*/*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
      args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml"); [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$fw" \
    -S src/main/res "${args[@]}" "${assets[@]}" -J "$out/generated-sources/aapt" --extra-packages "$extra" \
    --output-text-symbols "$out" -F "$out/resources.ap_";;
esac
