#!/bin/bash
# Unpacks the AAR dependencies and makes R.java and the resource package with aapt.
set -e
cd "$(dirname "$0")/.."
t=target
for f in $t/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
  unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/*'
  # aapt reads ids declared as <item type="id">, not the newer <id> tag
  [ -d $d/res ] && find $d/res -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
done
res=""; pkgs=""
for d in $t/aar/*/; do
  [ -d $d/res ] || continue
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res -S stubs/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${pkgs#:} -F $t/resources.ap_
