#!/usr/bin/env bash
# Puts the AAR dependencies where the build sees them and compiles the app's resources:
# each AAR's classes.jar goes into target/classes (androidx.test ones into target/test-libs, which
# surefire adds to the test class path without scanning it for tests),
# its res/ is handed to aapt, and aapt writes R for the app, the AARs and the picture tree,
# plus the resource table Robolectric loads (test_config.properties points at it).
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
main="$root/src/main"
aars="$target/aars"
unpacked="$target/aar-unpacked"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-libs" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    out="$target/classes"
    case "$name" in androidx.test.*) out="$target/test-libs" ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    case "$name" in androidx.test.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra="$(IFS=:; echo "${packages[*]}"):com.selravik.picture.grid.art.frame"

aapt package -f -m --auto-add-overlay \
    -J "$gen" \
    -M "$main/AndroidManifest.xml" \
    -S "$main/res" "${res_args[@]}" \
    --extra-packages "$extra" \
    -A "$main/assets" \
    -I "$framework" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=com.selravik.photo.grid.art.frame
PROPS
