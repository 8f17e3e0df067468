#!/usr/bin/env bash
# Unpacks the aars (classes into the build's classes, res for aapt; the tests' own aars into test-classes) and runs
# Debian's aapt: once for the test ad network's resource APK (EagleATRes.apk, an asset), once for the app's R.
set -e
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r" "$out/ad-assets"
res=()
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
# aars that only the tests use (Robolectric's androidx.test): classes for the tests alone
mkdir -p "$out/test-classes"
for aar in "$out"/aar-test/*.aar; do
    [ -f "$out/aar/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > "$out/aar-test/classes.jar"
    unzip -qo "$out/aar-test/classes.jar" -d "$out/test-classes"
done
aapt package -f -M src/main/adres/AndroidManifest.xml -S src/main/adres/res -I "$framework" \
    -F "$out/ad-assets/EagleATRes.apk"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
    -I "$framework" -A "$out/ad-assets" -F "$out/resources.ap_" -J "$out/generated-sources/r"
