#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path (mapping the few
# built on the old support library onto AndroidX with jarjar), makes R for the
# app and for every library package with Debian's aapt, compiles R, writes Robolectric's
# test_config.properties and builds the native stand-ins of stubs/native with gcc.
# Arguments: project dir, target dir, framework-res.apk, java.home
set -euo pipefail
base=$1; target=$2; framework=$3; javahome=$4
android=$target/android
mkdir -p "$android/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 = aar file, $2 = classes dir
    local name dir
    name=$(basename "$1" .aar); dir=$android/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        if [ -d "$dir/res" ]; then
            # forms this aapt can't read
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's{(<declare-styleable\b.*?</declare-styleable>)}{my $s=$1; $s=~s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; $s=~s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s}gse' {} +
        fi
        # a library built on the old support library: its classes and layouts mapped onto AndroidX
        if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -acE 'android/support/(v7|annotation)/')" != 0 ]; then
            "$javahome/bin/java" -cp "$(echo "$android"/jetifier/*.jar | tr ' ' ':')" org.pantsbuild.jarjar.Main \
                process "$base/src/build/jetify-rules.txt" "$dir/classes.jar" "$dir/classes-androidx.jar"
            mv "$dir/classes-androidx.jar" "$dir/classes.jar"
            [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E \
                's#android\.support\.v7\.widget\.RecyclerView#androidx.recyclerview.widget.RecyclerView#g; s#android\.support\.v7\.widget\.AppCompat#androidx.appcompat.widget.AppCompat#g' {} +
        fi
        touch "$dir/.done"
    fi
    if [ ! -f "$dir/.unzipped-$(basename "$2")" ]; then
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
        touch "$dir/.unzipped-$(basename "$2")"
    fi
}

resdirs=(); packages=()
for aar in "$android"/aars-main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$android/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$android"/aars-test/*.aar; do
    [ -f "$android/aars-main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# R and the resource table, made again only when the app's resources change
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
stamp=$( (cat "$base/src/main/AndroidManifest.xml"; find "$base/src/main/res" "$base/src/main/assets" -type f 2>/dev/null | sort | xargs cat; ls "$android/aars-main") | md5sum | cut -d' ' -f1)
if [ "$(cat "$android/r.stamp" 2>/dev/null)" != "$stamp" ] || [ ! -f "$target/classes/com/ob/audip/R.class" ]; then
    rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M "$base/src/main/AndroidManifest.xml" -I "$framework" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" \
        -J "$target/generated-sources/r" -F "$target/resources.ap_"
    find "$target/generated-sources/r" -name R.java > "$android/r-sources.txt"
    "$javahome/bin/javac" -J-Xmx3g -nowarn -encoding UTF-8 -d "$target/classes" @"$android/r-sources.txt"
    echo "$stamp" > "$android/r.stamp"
    # R's ids are constants copied into the classes that use them: make every source newer than
    # its class so that all of them are compiled again
    find "$base/src/main/java" "$base/src/test/java" "$base/stubs" -name '*.java' -exec touch -c {} + 2>/dev/null || true
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ob.audip
EOF

# native stand-ins (stubs/native/lib<name>.c -> target/native/lib<name>.so)
mkdir -p "$target/native"
for c in "$base"/stubs/native/*.c; do
    [ -f "$c" ] || continue
    so=$target/native/$(basename "$c" .c).so
    if [ ! -f "$so" ] || [ "$c" -nt "$so" ]; then
        gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" -o "$so" "$c"
    fi
done
