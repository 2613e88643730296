#!/usr/bin/env bash
# Called by Maven in generate-sources (after dependency:copy-dependencies put the AARs in
# target/aars/<scope>/). Needs bash, unzip and Debian's aapt (v1) + android-framework-res.
#  1. unzip each AAR to target/aars/x/<name>/ and merge its classes.jar and libs/*.jar into
#     target/classes (compile/runtime scope) or target/test-classes (test scope)
#  2. aapt: src/main/res + every main AAR's res -> target/app.ap_ (resources.arsc + manifest),
#     R.java for com.galbenia.jazzworld, com.galbenia.dallalia and each library package
#     (--extra-packages); ids that the code reads by number are pinned by tools/public-ids.py
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh <basedir> <framework-res.apk>
set -euo pipefail
B=$(cd "${1:-.}" && pwd); FW=${2:-/usr/share/android-framework-res/framework-res.apk}
T=$B/target; GEN=$T/generated-sources/aapt; W=$T/aapt; X=$T/aars/x
mkdir -p "$T/classes" "$T/test-classes" "$X"

# 1. unpack AARs (only when the .aar is newer than its unpacked copy)
for scope in compile runtime test; do
  [ -d "$T/aars/$scope" ] || continue
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar); d=$X/$name
    if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
      done
      rm -rf "$out/META-INF/versions" "$out/module-info.class"
      echo "$scope" > "$d/.stamp"
    fi
  done
done

# 2. resources
rm -rf "$GEN" "$W"; mkdir -p "$GEN" "$W/libres"
# android: attributes the (API 29) framework-res.apk knows; newer ones (e.g. android:lStar, API 31)
# make aapt v1 fail, so they are dropped from library res below
aapt dump resources "$FW" | sed -n 's#.*android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$W/fw-attrs.txt"
# the app's res, with values/public.xml pinning the ids that AppResources.java gives by number
mkdir -p "$W/res"; [ -d "$B/src/main/res" ] && cp -r "$B/src/main/res/." "$W/res/"
python3 "$B/tools/public-ids.py" "$B/src/main/java" "$W/res"
S_ARGS=(-S "$W/res"); PKGS=(com.galbenia.dallalia)
for d in "$X"/*/; do
  [ "$(cat "$d/.stamp")" = test ] && continue
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && PKGS+=("$pkg")
  # media3-ui's attrs clash with ExoPlayer 2's (same names, other formats): its res is left out,
  # its R class is still made (step 2b gives it the fields that its code names)
  case "$(basename "$d")" in androidx.media3.media3-ui-*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # copy + translate aapt2-only syntax that aapt v1 rejects
    r=$W/libres/$(basename "$d"); mkdir -p "$r"; cp -r "$d/res/." "$r/"
    # aapt v1 knows API 29: folders qualified for API 31 and newer are left out
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    python3 "$B/tools/aapt1-res.py" "$r"
    find "$r" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    for a in $(grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$r" | sed -E 's/.*android:([^"]*)"/\1/' | sort -u | comm -23 - "$W/fw-attrs.txt"); do
      echo "android-res: dropping android:$a (not in $(basename "$FW")) from $(basename "$d")"
      grep -rlE "name=\"android:$a\"" "$r" | xargs sed -i -E "/<attr name=\"android:$a\" *\/>/d; /<item name=\"android:$a\">.*<\/item>/d"
    done
    S_ARGS+=(-S "$r")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${S_ARGS[@]}" -I "$FW" \
  -J "$GEN" --output-text-symbols "$W" --extra-packages "$EXTRA" \
  -F "$T/app.ap_"

# 2b. a library R class must have every field its code references (library R.txt). Fields lost
# by the drop above (e.g. R.styleable.ColorStateListItem_android_lStar) are added back, aliased
# to the same name without "android_" when that exists, else 0.
for d in "$X"/*/; do
  [ "$(cat "$d/.stamp")" = test ] || [ ! -s "$d/R.txt" ] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  rj=$GEN/${pkg//.//}/R.java
  awk '$1=="int"{print $2, $3}' "$d/R.txt" | while read -r type field; do
    grep -qE " int $field *=" "$rj" && continue
    alias=${field/_android_/_}; val=0
    if [ "$alias" != "$field" ]; then
      val=$(sed -n "s/.* int $alias *= *\([^;]*\);.*/\1/p" "$rj" | head -1); val=${val:-0}
    fi
    echo "android-res: $pkg.R.$type.$field missing, set to $val"
    sed -i "/public static final class $type {/a\        public static final int $field=$val;" "$rj"
  done
done

# 3. Robolectric build-system API properties (read by RobolectricTestRunner from the classpath)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.galbenia.jazzworld
PROPS
