#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. For every AAR that maven-dependency-plugin
# copied to target/android/aar: explode it, merge its classes.jar into target/classes (so
# kotlinc, javac and surefire all see it), and feed its res/ to one aapt run that writes
# R.java for the app, for the app's module packages (build/r-packages.txt) and for every AAR package, plus
# target/android/resources.ap_ for Robolectric (binary resources mode).
set -euo pipefail
basedir=$1 build=$2 classes=$3 gen=$4
# the app's R packages besides the manifest package: one a line in build/r-packages.txt
extra=$(grep -v -e '^#' -e '^[[:space:]]*$' "$basedir/build/r-packages.txt" | paste -sd: -)
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "need Debian's aapt and android-framework-res (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }

out=$build/android
# classes of an earlier build go too: a class whose source left the build must not linger there
rm -rf "$out/exploded" "$gen" "$classes"
mkdir -p "$out/exploded" "$gen" "$classes"
res=() pkgs=()
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=$out/exploded/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ]; then
    # aapt2-isms that aapt (v1) rejects: <id name="x"/> (v1 wants <item type="id" name="x"/>)
    # and a format on a framework attr reference (<attr format=".." name="android:x"/>);
    # android:lStar (API 31, core >= 1.7) is not in framework-res API 29: a local attr android_lStar
    # keeps the styleable index ColorStateListItem_android_lStar that core's classes read
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr format="float" name="android_lStar"/>#g' {} +
    # aapt (v1) wants an id declared before a layout refers to it: declare it where it is used
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  # an R class for every library whose own R had fields (what AGP does from R.txt)
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
[ -n "$extra" ] && pkgs+=("$extra")
assets=()
[ -d "$basedir/src/main/assets" ] && assets=(-A "$basedir/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$basedir/src/main/res" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" \
  -F "$out/resources.ap_"
