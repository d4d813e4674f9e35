#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied every aar
# to target/aar/<scope>/. Unpacks them, puts each classes.jar on the classpath (unzipped into
# target/classes, or target/test-classes for test-scope aars such as androidx.test:monitor),
# generates R.java + a resource apk with Debian's aapt, and writes the
# com/android/tools/test_config.properties that Robolectric reads from the test classpath.
set -e
T="$PWD/target"
S=""; P=""
for a in "$T"/aar/*/*.aar; do
  d="${a%.aar}"
  unzip -qo "$a" -d "$d"
  case "$a" in */aar/test/*) C="$T/test-classes" ;; *) C="$T/classes" ;; esac
  unzip -qo "$d/classes.jar" -d "$C"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then   # only aars with resources get an R class
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=lorvoro.com.travel_wiki
PROPS
