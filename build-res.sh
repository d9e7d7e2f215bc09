#!/bin/bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put the AARs in target/aar/{main,test}.
# 1. unpacks each AAR: classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test-only AARs)
# 2. pins every resource the app defines to the id the committed kana/R.java gives it (a generated public.xml)
# 3. links the app's res with every AAR's res against Debian's framework-res (API 29) with aapt v1;
#    the R classes of the library packages go to target/generated-sources/aapt, the app's own R.java is the committed one
# 4. fails when a pinned id differs from R.java, and writes Robolectric's test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
APP_PKG=net.jalsaza.android.kanjidraw.kana
APP_R=src/main/java/${APP_PKG//.//}/R.java
FW=/usr/share/android-framework-res/framework-res.apk
T=target; GEN=$T/generated-sources/aapt
rm -rf $T/aar-x $GEN $T/r-probe $T/res-app; mkdir -p $T/aar-x $GEN $T/r-probe $T/classes $T/test-classes/com/android/tools
RES=(); PKGS=()
for scope in main test; do
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $out; done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# aapt v1 rejects some aapt2-only syntax in AAR res; rewrite it to equivalents:
#   <id name=x/> -> <item type="id" name=x/>;  format= on android: attrs in declare-styleable dropped;  @id/x -> @+id/x in layouts
find $T/aar-x -path '*/res/values*/*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
find $T/aar-x -path '*/res/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)

# "type name value" lines of an R.java (styleable and attr left out: attrs cannot be pinned with aapt v1)
rlist() {
  awk '/ class [A-Za-z_]+ *\{/ { for (i = 1; i < NF; i++) if ($i == "class") type = $(i + 1) }
    type != "styleable" && type != "attr" && match($0, /int [A-Za-z0-9_]+ *= *0x7f[0-9a-fA-F]+/) {
      s = substr($0, RSTART + 4, RLENGTH - 4); split(s, a, / *= */); print type, a[1], tolower(a[2]) }' "$1" | sort
}
# probe link: which of R.java's resources exist; then pin exactly those
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I $FW -J $T/r-probe
rlist $APP_R > $T/r-committed.txt
rlist $T/r-probe/${APP_PKG//.//}/R.java | awk '{ print $1, $2 }' > $T/r-defined.txt
cp -r src/main/res $T/res-app
awk 'NR == FNR { have[$1 " " $2]; next } ($1 " " $2) in have {
    n = $2; if ($1 == "style") gsub(/_/, ".", n)
    if ($1 == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", n
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, n, $3 }
  BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" } END { print "</resources>" }' \
  $T/r-defined.txt $T/r-committed.txt > $T/res-app/values/public.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res-app "${RES[@]}" -A src/main/assets \
  -I $FW --extra-packages "$EXTRA" -J $GEN -F $T/resources.ap_
rlist $GEN/${APP_PKG//.//}/R.java > $T/r-linked.txt
rm -f $GEN/${APP_PKG//.//}/R.java
diff=$(awk 'NR == FNR { v[$1 " " $2] = $3; next } (($1 " " $2) in v) && v[$1 " " $2] != $3' $T/r-linked.txt $T/r-committed.txt)
if [ -n "$diff" ]; then echo "resource ids differ from R.java: $diff" >&2; exit 1; fi
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
EOP
