#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs and the pull-to-refresh apklib that
# maven-dependency-plugin copied into target/aar, puts their classes on the class paths,
# makes R with aapt from the app's res and the libraries' res, and writes Robolectric's
# test_config.properties.
set -euo pipefail
root=$(pwd)
t="${1:-$root/target}"
fw=/usr/share/android-framework-res/framework-res.apk

unpack() { # archive dir
    rm -rf "$2"; mkdir -p "$2"
    (cd "$2" && jar xf "$1")
}
classes_into() { # unpacked-aar-dir dest
    mkdir -p "$2"
    for j in "$1/classes.jar" "$1"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
}

res_args=(); pkgs=()
for kind in main test; do
    dest="$t/classes"; [ "$kind" = test ] && dest="$t/test-classes"
    for a in "$t/aar/$kind"/*.aar; do
        [ -f "$a" ] || continue
        d="$t/aar/unpacked/$(basename "$a" .aar)"
        unpack "$a" "$d"
        classes_into "$d" "$dest"
        if [ "$kind" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res_args+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done

apk=$(ls "$t"/aar/apklib/*.apklib | head -1)
unpack "$apk" "$t/aar/apklib/unpacked"
res_args+=(-S "$t/aar/apklib/unpacked/res")
pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/apklib/unpacked/AndroidManifest.xml" | head -1)")

mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cfg="$t/generated-test-resources/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.syleren.android.client
EOF
