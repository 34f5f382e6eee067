#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks the AARs that the dependency plugin copied (their
# classes onto the class paths), then runs Debian's aapt, which makes the R classes and packs the
# resources into target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
res=() packages=com.google.android.gms:com.funkyapps.voicestreetview
for kind in main test; do
    classes=$target/classes
    if [ $kind = test ]; then classes=$target/test-classes; fi
    mkdir -p "$classes"
    for aar in "$target"/aar/$kind/*.aar; do
        dir=${aar%.aar}
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
        done
        if [ $kind = main ]; then
            if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
            packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        fi
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages"
