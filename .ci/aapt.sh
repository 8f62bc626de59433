#!/usr/bin/env bash
# Unpacks each aar's classes.jar onto the class path and makes R and the resource apk with aapt.
set -e
target=$1
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar/x"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$target/aar/x/$name" && mkdir -p "$target/aar/x/$name"
    (cd "$target/aar/x/$name" && unzip -q -o "$aar")
    if [ -f "$target/aar/x/$name/classes.jar" ]; then
        (cd "$target/classes" && unzip -q -o "$target/aar/x/$name/classes.jar")
    fi
done
bar=$(ls -d "$target"/aar/x/immersionbar-*)
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res -S "$bar/res" --extra-packages com.gyf.immersionbar \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
