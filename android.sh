# Run by Maven before compiling: puts the AARs' classes on the class paths and links the resources with aapt.
set -e
t=target; a=$t/dependency; x=$t/aarx; r=$t/generated-sources/r
mkdir -p $x $t/classes $t/test-classes/com/android/tools $r
S=(); P=
for f in $a/*/*.aar; do
  d=$x/$(basename $f .aar); unzip -qo $f -d $d
  if [[ $f == $a/test/* ]]; then o=$t/test-classes; else o=$t/classes
    [ -d $d/res ] && { find $d/res -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' {} +; S+=(-S $d/res); }
    [ -s $d/R.txt ] && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  fi
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $o -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${S[@]}" --extra-packages ${P#:} -J $r -F $t/resources.ap_
javac -d $t/classes $(find $r -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=net.lanvolix.acientegypt\n' \
  $PWD/src/main/AndroidManifest.xml $PWD/$t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
