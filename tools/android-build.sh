#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, called by pom.xml:
#   resources       fetch React Native 0.59.10 (its AAR is inside its npm package) and the Java
#                   sources of react-native-linear-gradient into target/npm; unpack the AARs
#                   onto the class path; build the assets; run aapt for R
#   test-libraries  unpack the AARs that only the tests bring onto the test class path
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

fetch() {
    mkdir -p "$T/npm"
    local spec dir
    for spec in react-native@0.59.10 react-native-linear-gradient@2.5.6; do
        dir="$T/npm/${spec%@*}"
        [ -d "$dir/package" ] && continue
        mkdir -p "$dir"
        (cd "$dir" && npm pack --silent "$spec" >/dev/null && tar xzf ./*.tgz && rm -f ./*.tgz)
    done
}

unpack_classes() { # aar-folder classes-folder
    mkdir -p "$2"
    [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
    local jar
    for jar in "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    return 0
}

resources() {
    fetch
    local aar name dir res=() pkgs=(com.brivivo.app.commonlib com.brivivo.app.recordvideo)
    for aar in "$T"/aars/*.aar "$T"/npm/react-native/package/android/com/facebook/react/react-native/*/*.aar; do
        name=$(basename "$aar" .aar); dir="$T/aar/$name"
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; unpack_classes "$dir" "$T/classes"
        fi
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res") \
            && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    done
    rm -rf "$T/assets"; mkdir -p "$T/assets"
    [ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
    [ -f src/main/db/bank-static.sql ] && python3 -c '
import sqlite3, sys
db = sqlite3.connect(sys.argv[2]); db.executescript(open(sys.argv[1], encoding="utf-8").read()); db.commit()
' src/main/db/bank-static.sql "$T/assets/bank-static.db"
    [ -d src/main/web ] && (cd src/main/web && zip -qr -X "../../../$T/assets/WEB_ZIP_FILE.zip" .)
    rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
        -A "$T/assets" -S src/main/res "${res[@]}" \
        --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
        -J "$T/generated-sources/r" -F "$T/resources.ap_"
    # the manifest's permission class is a committed source (com.calravik.bankhandler.Manifest)
    find "$T/generated-sources/r" -name Manifest.java -delete
}

test_libraries() {
    local aar
    for aar in "$T"/test-aars/*.aar; do
        [ -f "$T/aars/$(basename "$aar")" ] && continue
        dir="$T/test-aar/$(basename "$aar" .aar)"
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; unpack_classes "$dir" "$T/test-classes"
    done
}

case "${1:-}" in
    resources) resources ;;
    test-libraries) test_libraries ;;
    *) echo "usage: $0 resources|test-libraries" >&2; exit 2 ;;
esac
