#!/usr/bin/env bash
# Makes the app's resource package and R classes with Debian's aapt.
#   aapt.sh ROOT TARGET
# ROOT: the repository; TARGET: build/android/target, where unpack-aars.sh left the AARs in aar/.
set -euo pipefail
root=$1 target=$2
aars=$target/aar
gen=$target/generated-sources/r
# Packages whose R the first commit holds: aapt writes no second R for them (their numbers are pinned).
own_r="solnoria.com.resources_app androidx.lifecycle.ktx androidx.lifecycle.runtime androidx.lifecycle.viewmodel.ktx androidx.lifecycle.viewmodel.savedstate androidx.savedstate.ktx"
# The project's R packages, then the stand-in libraries' that the code reads an R of.
packages="com.solnoria.android com.solnoria.chatv2 com.solnoria.android.group com.solnoria.android.broker com.solnoria.android.affiliate com.solnoria.findaround com.solnoria.stickerlibrary solnoria.com.core_app solnoria.com.splitapp.ktshanoi.Group im.ene.toro hani.momanii.supernova_emoji_library"
res_args=(-S "$root/src/main/res")
[[ -d $root/stubs/res ]] && res_args+=(-S "$root/stubs/res")
for d in "$aars"/*/; do
  [[ -d $d/res ]] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [[ -s $d/R.txt ]] && packages+=" $p"
done
packages=$(for p in $packages; do [[ " $own_r " == *" $p "* ]] || echo "$p"; done | sort -u | tr '\n' ':')
rm -rf "$gen" "$target/pins"; mkdir -p "$gen"
python3 "$root/build/android/pin-ids.py" "$target/pins" \
  "$root/src/main/java/solnoria/com/resources_app/R.java" $(find "$root/src/main/java/androidx" -name R.java) \
  -- "${res_args[@]/#-S/}"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$target/pins" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -J "$gen" \
  --extra-packages "${packages%:}"
python3 "$root/build/android/slim-r.py" "$gen" "$aars"
