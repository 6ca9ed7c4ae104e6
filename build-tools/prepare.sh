#!/usr/bin/env bash
# Runs in generate-sources: stages the sources that are in the build, unpacks the AARs' classes,
# and compiles the resources with Debian's aapt into R classes and a resource apk for Robolectric.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
cd "$base"

# 1. Sources: src/main/java and stubs/java, less the first-commit files not yet in the build.
rm -rf "$t/staged-src" "$t/no-sourcepath"
mkdir -p "$t/staged-src" "$t/no-sourcepath"
cp -r src/main/java/. stubs/java/. "$t/staged-src/"
{ grep -v '^\s*\(#\|$\)' build-tools/excluded.txt || true; } | while read -r f; do rm -f "$t/staged-src/$f"; done

# 2. AAR classes: Maven puts no AAR on a class path.
unpack() { # dir-of-aars dest-classes
  for aar in "$1"/*.aar; do
    local name; name=$(basename "$aar" .aar)
    local x="$t/aar-x/$name"
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
      if [ -f "$x/libs/repackaged.jar" ]; then unzip -qo "$x/libs/repackaged.jar" -d "$x/repackaged"; fi
    fi
    [ -n "$2" ] || continue
    mkdir -p "$2"
    if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d "$2"; fi
    if [ -d "$x/repackaged" ]; then cp -r "$x/repackaged/." "$2/"; fi
  done
  rm -rf "$2/META-INF"
}
main_aars=$(ls "$t/aars/main")
if [ ! -f "$t/classes/.aars-unpacked" ]; then unpack "$t/aars/main" "$t/classes"; touch "$t/classes/.aars-unpacked"; fi
if [ ! -f "$t/test-classes/.aars-unpacked" ]; then
  mkdir -p "$t/aars/test-only"
  for a in $(ls "$t/aars/test"); do echo "$main_aars" | grep -qx "$a" || cp "$t/aars/test/$a" "$t/aars/test-only/"; done
  unpack "$t/aars/test-only" "$t/test-classes"; touch "$t/test-classes/.aars-unpacked"
fi

# 3. Resources: the app's res first, then each AAR's, rewritten for aapt 1.
mkdir -p "$t/android" "$t/generated-sources/r"
rm -rf "$t/aar-res"; mkdir -p "$t/aar-res"
sdirs=(-S src/main/res); pkgs=com.example.lanct_unicom_health:com.example.lib_network:com.netease.nim.uikit
for a in $(echo "$main_aars" | sort); do
  name=${a%.aar}; x="$t/aar-x/$name"
  [ -d "$x/res" ] || continue
  cp -r "$x/res" "$t/aar-res/$name"
  find "$t/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  sdirs+=(-S "$t/aar-res/$name")
  if [ -s "$x/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
cp src/main/AndroidManifest.xml "$t/android/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$t/android/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  "${sdirs[@]}" --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/android/resources.ap_"
