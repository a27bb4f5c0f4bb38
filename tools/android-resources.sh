#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes into target/classes (test-only
# ones into target/test-classes), links the app's resources with the libraries' using Debian's
# aapt (R classes into target/generated-sources/r, resources and assets into target/resources.ap_)
# and writes the config through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk

# Another set of AARs than last time: drop everything unpacked before, so no stale class is linked.
listing=$(cd "$t/aar" && find main test -name '*.aar' | sort)
if [ "$listing" != "$(cat "$t/aar/.listing" 2>/dev/null)" ]; then
  rm -rf "$t/aar/x" "$t/classes" "$t/test-classes"
fi
rm -rf "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=() packages=()
unpack() { # $1: the AAR, $2: where its classes go
  local name dir jar
  name=$(basename "$1" .aar)
  dir=$t/aar/x/$name
  case " ${seen:-} " in *" $name "*) return 0;; esac
  seen="${seen:-} $name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
      # Debian's aapt reads the older resource syntax only.
      rm -rf "$dir"/res/*-v3?
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in $(find "$t/aar/main" -name '*.aar' | sort); do unpack "$aar" "$t/classes"; done
for aar in $(find "$t/aar/test" -name '*.aar' | sort); do unpack "$aar" "$t/test-classes"; done
echo "$listing" > "$t/aar/.listing"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.lorrator.dishaclasses
CONF
