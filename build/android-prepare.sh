#!/usr/bin/env bash
# Android build step for a plain Maven build (no Android SDK, no Gradle).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR to target/aar-files.
#   1. unpack each AAR to target/aars/<name>/
#   2. make its res/ digestible for Debian's aapt v1 (text fixes, see fix_res)
#   3. put classes.jar (+ libs/*.jar) of every AAR into target/classes
#   4. aapt package: R.java for the app and for every AAR package, resources.ap_
#   5. write com/android/tools/test_config.properties for Robolectric (the app's own manifest is
#      used as the "merged" manifest: library manifests are not merged)
#   6. link the first-commit sources that are built (src/main/java minus build/left-out.txt) into
#      target/app-src, the source root of kotlinc and javac
# usage: android-prepare.sh <basedir> <target-dir> <framework-res.apk>
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=$3
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AARS=$TARGET/aar-files
X=$TARGET/aars
GEN=$TARGET/generated-sources/aapt
CLASSES=$TARGET/classes
TESTCFG=$TARGET/test-classes/com/android/tools

[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK (apt-get install aapt android-framework-res)" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt not found (apt-get install aapt)" >&2; exit 1; }

# aapt v1 (Android 10) + API-29 framework-res cannot read some things that AGP's aapt2 wrote into AARs.
fix_res() {
  local res=$1
  # values: <id name="x"/> -> <item type="id" .../>; no format= on android: attrs inside declare-styleable;
  #         <dimen>30%</dimen> (fraction) -> <item type="dimen" format="fraction">;
  #         <attr name="android:lStar"/> (API 31, core >= 1.7) in a styleable -> a local attr "android_lStar",
  #         so R.styleable.ColorStateListItem_android_lStar still exists (core's code reads it)
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    {} +
  # API 31 system palette colours are not in the API 29 framework-res: use a grey instead
  { grep -rlE '@android:color/system_' "$res" || true; } | xargs -r sed -i -E 's#@android:color/system_[a-z0-9_]+#\#ff808080#g'
  # colour selectors (material >= 1.7, color-v31): android:lStar is API 31, drop it
  { grep -rlsE 'android:lStar=' "$res" || true; } | xargs -r sed -i -E 's#[[:space:]]*android:lStar="[^"]*"##g'
  # <macro> (aapt2 only, material >= 1.7): inline every @macro/x and drop the definitions
  if grep -rqs '<macro ' "$res"; then
    perl -e '
      my %m; my @files = @ARGV;
      for my $f (@files) { open my $h, "<", $f or next; local $/; my $t = <$h>;
        while ($t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $m{$1} = $2 } }
      for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge } }
      for my $f (@files) { open my $h, "<", $f or next; local $/; my $t = <$h>; close $h; my $o = $t;
        $t =~ s{[ \t]*<macro name="[^"]+">[^<]*</macro>\n?}{}g;
        $t =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
        if ($t ne $o) { open my $w, ">", $f or die; print $w $t; close $w } }
    ' $(grep -rlsE '<macro |@macro/' "$res")
  fi
  # layouts: aapt v1 wants @+id for an id that is declared later in the same file
  find "$res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# 6. the sources that are built: everything under src/main/java but the paths build/left-out.txt
#    names (a line is a file or a folder ending in /, then optionally "# reason")
APP_SRC=$TARGET/app-src
rm -rf "$APP_SRC"
mkdir -p "$APP_SRC"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) |
  awk 'FNR == NR { sub(/#.*/, ""); gsub(/[ \t]+/, ""); if ($0 != "") out[n++] = $0; next }
       { for (i = 0; i < n; i++) { p = out[i]; if ($0 == p || (p ~ /\/$/ && index($0, p) == 1)) next } print }' \
    "$BASE/build/left-out.txt" - |
  while read -r f; do mkdir -p "$APP_SRC/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$APP_SRC/$f"; done
echo "android-prepare: $(find "$APP_SRC" -type l | wc -l) first-commit sources linked into $APP_SRC"

rm -rf "$X" "$GEN" "$TESTCFG"
mkdir -p "$X" "$GEN" "$CLASSES" "$TESTCFG"
RES_ARGS=()
shopt -s nullglob
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$X/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fix_res "$d/res"
    RES_ARGS+=(-S "$d/res")
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLASSES"
  done
done
# AARs that only the tests use (Robolectric -> androidx.test:monitor ...): classes only, into test-classes
TEST_CLASSES=$TARGET/test-classes
mkdir -p "$TEST_CLASSES"
for aar in "$TARGET"/aar-files-test/*.aar; do
  name=$(basename "$aar")
  [ -f "$AARS/$name" ] && continue
  d=$X/test-$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$TEST_CLASSES"
  done
done
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
# the app's res/ comes first: with several -S, the first one wins
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$APP_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_"

# R classes of the libraries (AAR classes.jar has none): only the symbols of each AAR's R.txt,
# with the IDs aapt just gave them. (aapt --extra-packages would write the whole ~2 MB R.java
# for every package: 44 x 2 MB made javac 15 s slower.)
declare -A RTXT=()
for d in "$X"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  RTXT[$pkg]+="$d/R.txt "
done
for pkg in "${!RTXT[@]}"; do
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  { echo "package $pkg;"; echo "public final class R {"
    cat ${RTXT[$pkg]} | sort -u -k2,3 | awk -f "$BASE/build/lib-r.awk" "$TARGET/R.txt" -
    echo "}"; } > "$out"
done

cat > "$TESTCFG/test_config.properties" <<EOF
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$APP_ASSETS
EOF
echo "android-prepare: $(ls "$AARS" | wc -l) AARs, $((${#RES_ARGS[@]} / 2)) res dirs, $(find "$GEN" -name R.java | wc -l) R.java in $GEN"
