#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): puts the unpacked AARs' classes on the class path and
# compiles the resources with Debian's aapt into R classes and the resource apk Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
mkdir -p $target/classes $target/test-classes $target/generated-sources/r

# each AAR (copied by maven-dependency-plugin in repository layout) unpacked once beside itself
while IFS= read -r aar; do
  dir=${aar%.aar}
  [[ -d $dir ]] || { mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar"); }
done < <(find $aars -name '*.aar')

res_args=() packages=()
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  out=$target/classes
  [[ $dir == */androidx/test/* ]] && out=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && (cd "$out" && jar xf "$OLDPWD/$jar")
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  fi
done < <(find $aars -name AndroidManifest.xml | sort)
rm -rf $target/classes/META-INF/*.kotlin_module

extra=com.norlelor.asina.core
for p in "${packages[@]}"; do extra+=":$p"; done
assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J $target/generated-sources/r -F $target/resources.ap_
