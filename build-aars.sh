#!/usr/bin/env bash
# Unpacks the aar libraries that Maven copied into target/aar, puts their classes on the
# class path (target/classes) and generates R for the app and for every aar with Debian's aapt.
set -euo pipefail
target=$1
gen=$2
cd "$target/aar"
res=()
packages=()
for aar in *.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir"
  (cd "$dir" && jar xf "../$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$target/aar/$jar")
  done
  [ -d "$dir/res" ] && res+=(-S "$target/aar/$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
cd "$target/.."
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
