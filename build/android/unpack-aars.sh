#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aar-files: the AAR into $1/aar/NAME, its classes.jar and libs/*.jar
# into $1/classes, and rewrites three resource forms that Debian's aapt is too old to read.
set -euo pipefail
target=$1
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  sum=$(md5sum < "$f")
  [[ -f $dir/.done && $(cat "$dir/.done") == "$sum" ]] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir"
  [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  for j in "$dir"/libs/*.jar; do [[ -f $j ]] && unzip -q -o "$j" -d "$target/classes" -x 'META-INF/MANIFEST.MF'; done
  if [[ -d $dir/res ]]; then
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' -e 's/<id name="([^"]*)"( *)\/>/<item type="id" name="\1"\2\/>/g' {} +
  fi
  echo "$sum" > "$dir/.done"
done
