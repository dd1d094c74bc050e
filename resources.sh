#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar
# (their classes into target/classes, test ones into target/test-classes), links the app's and the
# AARs' resources with Debian's aapt into R and target/dozencalc.ap_, and tells Robolectric where
# they are.
set -eu
t=$PWD/target
res=()
pkgs=()
for aar in "$t"/aar/*/*.aar; do
  d=${aar%.aar}
  out=$t/classes
  [[ $aar == */test/* ]] && out=$t/test-classes
  mkdir -p "$d" "$out"
  (cd "$d" && jar xf "$aar")
  if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$d/classes.jar"); fi
  if [[ $out == */classes && -d $d/res ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$t/generated-sources/r" -F "$t/dozencalc.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/dozencalc.ap_
android_custom_package=com.example.dozencalc
END
