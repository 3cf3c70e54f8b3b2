#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aars,
# puts their classes on the class path, links src/main/res with their res through Debian's aapt
# into R.java and a resource apk, and writes the config Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
aars="$target/aars"
work="$target/aar-unpacked"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" "$gen" "$target/test-aar-classes"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-aar-classes" "$target/robolectric"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$work/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Test libraries (androidx.test) stay off target/classes, which surefire does not scan.
    classes="$target/classes"
    case "$name" in androidx.test*) classes="$target/test-aar-classes" ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 reads neither aapt2's <id name=.../> nor forward @id references.
        find "$dir/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
            -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g'
        if [ -d "$dir/res/layout" ]; then
            find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 sed -i -e 's#="@id/#="@+id/#g'
        fi
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$gen" -F "$target/resources.ap_" \
    -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra"

mkdir -p "$target/robolectric/com/android/tools"
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dranomex.leader.parkzoo
PROPS
