#!/bin/sh
# Run by Maven before compiling: unpacks each AAR library's classes into target/classes and
# links the app's resources and assets with the libraries' through aapt, writing R.java for the
# app and each library, and the resource apk that Robolectric loads.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
res="" pkgs=""
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d $T/classes
    # percent needs support-compat's classes alone: its attrs clash with androidx core's
    case "$a" in *support-compat-*) continue ;; esac
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${pkgs#:}"
