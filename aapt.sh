#!/bin/bash
# Unpacks the aars that Maven copied into target/classes, makes and compiles R from the
# resources with aapt, and tells Robolectric where they are.
set -e
T=$PWD/target
res=() pkgs=()
for a in $T/aar/*.aar; do
    d=$T/unpacked/$(basename $a .aar)
    rm -rf $d
    mkdir -p $d $T/classes
    unzip -qo $a -d $d
    unzip -qo $d/classes.jar -d $T/classes
    [ -d $d/res ] || continue
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
mkdir -p $T/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $T/r --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.torraria.amaravathi
END
