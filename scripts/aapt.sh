#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that dependency:copy-dependencies put in target/aars,
# puts their classes on the main or test class path, links the resources with Debian's aapt (R.java and
# target/resources.ap_) and tells Robolectric where the app's manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for scope in compile runtime test; do
    [ -d $t/aars/$scope ] || continue
    dest=$t/classes
    [ $scope = test ] && dest=$t/test-classes
    for aar in $t/aars/$scope/*.aar; do
        x=$t/aar-x/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $dest
        done
        rm -rf $dest/META-INF
        if [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
            res+=(-S "$x/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=solbedor.master.solbedor
PROPS
