#!/bin/sh
# Run by the build (generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR's
# classes into target/classes (test-only ones into target/test-classes) and makes R and
# target/resources.ap_ with Debian's aapt from the app's resources and the AARs'.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes generated-sources/r
res=""
packages=""
for aar in aars/main/*.aar aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "aar/$name" ] && continue
    unzip -q "$aar" -d "aar/$name"
    out=classes
    case $aar in aars/test/*) out=test-classes ;; esac
    for jar in "aar/$name/classes.jar" "aar/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $out; fi
    done
    [ $out = classes ] || continue
    # The support-27 resources clash with androidx core's; their R classes still come from the rest.
    case $name in com.android.support.*) ;; *) [ -d "aar/$name/res" ] && res="$res -S aar/$name/res" ;; esac
    if [ -s "aar/$name/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages "$packages" -J generated-sources/r -F resources.ap_
