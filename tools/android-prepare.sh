#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the classes of each AAR that maven-dependency-plugin
# copied into target/aar/<scope>/ (test-scope ones into target/test-classes, the rest into
# target/classes), makes R for both apps and the support libraries with Debian's aapt, and writes
# the test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
packages=com.app.indian.serials
resources=()

rm -rf "$target/aar-unpacked"
for aar in "$target"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    classes="$target/classes"
    [ "$scope" = test ] && classes="$target/test-classes"
    unpacked="$target/aar-unpacked/$(basename "$aar" .aar)"
    mkdir -p "$unpacked" "$classes"
    unzip -q -o "$aar" -d "$unpacked"
    for jar in "$unpacked"/classes.jar "$unpacked"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ "$scope" = test ] && continue
    [ -d "$unpacked/res" ] && resources+=(-S "$unpacked/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)
    if [ -f "$unpacked/classes.jar" ] \
        && [ "$(unzip -p "$unpacked/classes.jar" | grep -a -c "${package//.//}/R\\$" || true)" -gt 0 ]; then
        packages="$packages:$package"
    fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res \
    "${resources[@]}" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.ralvivel.video.recap
PROPERTIES
