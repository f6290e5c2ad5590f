#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in target/aar (classes into target/classes) and compiles
# the app's resources with theirs into com.idea.aptv.R (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-x" src/main/assets
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$T/classes" -x "META-INF/*" || [ $? -eq 11 ]; }
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J "$T/generated-sources/r" -F "$T/resources.ap_"
