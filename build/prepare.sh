#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs on the class path,
# then generates R with Debian's aapt from src/main/res and the AARs' resources, and hands the
# packaged resources to Robolectric; makes the stand-in servers' TLS material. Argument: the build dir.
set -euo pipefail
t=$(cd "$1" && pwd)
top=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/rtxt"

for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  [ -e "$d/.done" ] && [ "$d/.done" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'
  done
  touch "$d/.done"
done

# R of the app, of the app's own packages that import an R, and of each AAR with resources.
res=(-S "$top/src/main/res")
[ -d "$top/src/main/assets" ] && res+=(-A "$top/src/main/assets")
libs=()
for d in "$t"/aar/*; do
  if [ -d "$d/res" ]; then
    [ -d "$d/res1" ] || python3 "$top/build/aar-res.py" "$d/res" "$d/res1"
    res+=(-S "$d/res1")
  fi
  if [ -s "$d/R.txt" ]; then
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1):$d/R.txt")
  fi
done
own=$(cat "$top/build/r-packages.txt" | tr '\n' ':' | sed 's/:$//')
stamp="$t/resources.ap_"
if [ ! -e "$stamp" ] || [ -n "$(find "$top/src/main/res" "$top/src/main/assets" "$top/src/main/AndroidManifest.xml" "$top/build" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
    -J "$t/generated-sources/r" --extra-packages "$own" --output-text-symbols "$t/rtxt" -F "$stamp.tmp"
  python3 "$top/build/library-r.py" "$t/rtxt/R.txt" "$t/generated-sources/r" "${libs[@]}"
  mv "$stamp.tmp" "$stamp"
fi

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$stamp
android_custom_package=com.torrotra.android
PROPS

# TLS of the stand-in servers (stubs/standin), trusted by the test JVM (see pom.xml).
bash "$top/build/stand-in-tls.sh" "$t"
