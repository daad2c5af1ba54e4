#!/bin/bash
# Runs in generate-sources: unpacks the AARs that Maven copied into target/aar/{main,test}
# onto the class path (target/classes, target/test-classes), then lets aapt make R.java
# for the app and the libraries, and the resource package Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 = aar, $2 = class output dir
    local d=$T/aar-x/$(echo "$1" | md5sum | cut -c1-12)
    if [ ! -f "$d/.done" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"; touch "$d/.done"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" && rm -rf "$2/META-INF"
    done
    echo "$d"
}

if [ ! -f $T/aar-x/.unpacked ]; then
    find $T/aar/main -name '*.aar' | sort > $T/aar-x/main.list
    while read -r a; do unpack "$a" $T/classes; done < $T/aar-x/main.list > $T/aar-x/dirs.list
    find $T/aar/test -name '*.aar' | sort | while read -r a; do
        grep -q "/$(basename "$a")$" $T/aar-x/main.list || unpack "$a" $T/test-classes > /dev/null
    done
    touch $T/aar-x/.unpacked
fi

RES=(-S src/main/res)
PKGS=()
while read -r d; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -qa "${p//.//}/R\\$"; then
        PKGS+=("$p")
    fi
done < $T/aar-x/dirs.list

rm -rf $T/r-new; mkdir -p $T/r-new
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${RES[@]}" \
    -A src/main/assets --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/r-new -F $T/resources.ap_
(cd $T/r-new && find . -name R.java) | while read -r f; do
    if ! cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f"; then
        mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-new/$f" "$T/generated-sources/r/$f"
    fi
done
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
