#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin, see pom.xml):
# unpacks the AARs copied by maven-dependency-plugin, puts their classes on the class path,
# makes aapt 1 accept their res, links the app's res with Debian's aapt against the
# platform's framework-res.apk into target/resources.ap_, and writes the R classes.
set -euo pipefail
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$T/res-app" "$GEN"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$GEN"
extra=()
res=()
for scope in main test; do
  [ -d "$T/aars/$scope" ] || continue
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for a in "$T/aars/$scope"/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*' '*/R.class' '*/R$*.class'
      # Kotlin finds a library's top-level functions (bundleOf, findNavController) through its module file
      [ -f "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$dest" 2>/dev/null || true; }
    done
    [ $scope = test ] && continue
    if [ -s "$d/R.txt" ]; then
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    if [ -d "$d/res" ]; then
      # aapt 1 rejects some aapt2-era values: rewrite them in place
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
      res+=(-S "$d/res")
    fi
  done
done
# aapt 1 has no navigation type: the graph goes in as xml
cp -r src/main/res "$T/res-app"
if [ -d "$T/res-app/navigation" ]; then
  mkdir -p "$T/res-app/xml"; mv "$T/res-app/navigation"/* "$T/res-app/xml/"; rmdir "$T/res-app/navigation"
  sed -i 's#="@id/#="@+id/#g' "$T/res-app/xml"/*.xml
fi
grep -rl '@navigation/' "$T/res-app" | xargs -r sed -i 's#@navigation/#@xml/#g'
pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_" --extra-packages "$pkgs" \
  -S "$T/res-app" "${res[@]}"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
