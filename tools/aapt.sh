#!/usr/bin/env bash
# Run by the pom in target/: puts the AARs' classes on the class paths and makes R and the
# resource package (resources.ap_) with Debian's aapt.
set -e
unpack() {
  for a in aars/$1/*.aar; do
    d=aar/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack main classes
unpack test test-classes
# aapt v1 rejects these enums defined twice (support-compat and androidx.core): empty the androidx ones.
perl -0pi -e 's#<attr[^>]*name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)"[^>/]*>.*?</attr>#<attr name="$1"/>#gs' aar/androidx.core.core-1.*/res/values/values.xml
res=() pkgs=
for d in aar/*; do
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
