#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path and
# links the app's manifest, res/ and assets/ with theirs into target/resources.ap_ (aapt v1).
# Usage: aapt.sh FRAMEWORK_RES_APK (run from the project root by Maven).
set -euo pipefail
framework=$1
target=target
gen=$target/generated-sources/r
rm -rf "$target/aar/x" "$gen"
mkdir -p "$target/aar/x" "$gen" "$target/classes" "$target/test-classes"
res_args=() packages=()
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/x/$name
  unzip -q -o "$aar" -d "$dir"
  out=$target/test-classes
  [[ -f $target/aar/main/$name.aar ]] && out=$target/classes
  [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$out"
  [[ $out == "$target/classes" ]] || continue
  if [[ -d $dir/res ]]; then
    # aapt v1 knows ids only as <item type="id" .../>, not aapt2's <id .../>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
# The checked-in R.java is the app's R class.
rm -f "$gen/com/evvimex/meg_ipc/R.java"
