# Run by the build (pom.xml): unpacks each AAR's classes onto the class path and links R with aapt.
set -e
cd target
res= pkgs=
for a in aar/*.aar; do
    d=${a%.aar}; out=classes
    case $d in *monitor*|*espresso*) out=test-classes ;; esac
    unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
    [ -d $d/res ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages ${pkgs#:} -J generated-sources/r -F res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/res.apk $PWD/../src/main/AndroidManifest.xml \
    > test-classes/com/android/tools/test_config.properties
