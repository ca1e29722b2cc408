#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in $1, puts their classes into $3, and compiles the
# app's resources with theirs by aapt into R sources under $2 and the resource APK $4.
set -euo pipefail
aars=$1 r=$2 classes=$3 apk=$4
mkdir -p "$r" "$classes"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$r" -F "$apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
