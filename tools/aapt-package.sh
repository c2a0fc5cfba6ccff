#!/usr/bin/env bash
# Compile the app's and the unpacked AARs' resources with Debian's aapt (v1) into one
# resource APK, and write R.java for the app package, for every extra package whose R the
# code reads (EXTRA_PACKAGES, colon-separated) and for every AAR that has resource symbols.
# The first -S wins on duplicates: the app's res goes first.
# usage: aapt-package.sh MANIFEST APP_RES AAR_DIR R_OUT AP_OUT FRAMEWORK_RES EXTRA_PACKAGES
set -euo pipefail
manifest=$1 appres=$2 aardir=$3 rout=$4 apout=$5 fw=$6 extra=$7
res_args=(-S "$appres")
pkgs=()
for d in $(find "$aardir" -mindepth 1 -maxdepth 1 -type d | sort); do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || { [ ! -e "$d/R.txt" ] && [ -d "$d/res" ]; }; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" $(tr ':' '\n' <<<"$extra") | sort -u | paste -sd: -)
rm -rf "$rout" && mkdir -p "$rout"
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" -I "$fw" \
  --extra-packages "$extra" -J "$rout" -F "$apout"
