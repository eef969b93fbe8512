#!/usr/bin/env bash
# Unzips the AARs that maven-dependency-plugin copied, puts their classes on the class paths,
# and packages the app's and the libraries' resources with Debian's aapt (see README).
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
unpack() { # $1: folder of AAR folders, $2: where their classes go
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    unzip -oq "$d"*.aar -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -oq "$j" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
  done
  return 0
}
unpack "$T/aars" "$T/classes"
[ -d "$T/test-aars" ] && unpack "$T/test-aars" "$T/test-classes"

res_args=(-S src/main/res)
packages=()
for d in "$T"/aars/*/; do
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  [ -d "$d"res ] || continue
  # aapt1 rewrites: bare <id> items, android: attrs redefined with a format, forward @id refs.
  find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' {} +
  find "$d"res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$d"res)
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/resources.ap_" -J "$T/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's R is the hand-kept src/main/java/.../R.java, whose ids public.xml pins.
rm -f "$T/generated-sources/aapt/com/elrilor/xiashijsq/R.java"
