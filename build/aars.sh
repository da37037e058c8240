#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their jars into target/classes, which both
# compilers and surefire read; then Debian's aapt makes R for the app and for each library package,
# and the resource APK that Robolectric loads, from the manifest, src/main/res and the libraries' res.
set -euo pipefail
cd "$(dirname "$0")/../target"
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../${aar#aar/}")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd classes && jar xf "../$jar")
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  # androidx res clashes with the support library's attributes; their R comes from the packages.
  if [[ $aar != aar/androidx.* && -d $dir/res ]]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
