#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources:
# each AAR's classes go onto the class path (target/classes for the app's, target/test-classes
# for the test-only ones), and Debian's aapt makes R for the app and every AAR package, and the
# resource apk that Robolectric loads (target/resources.ap_).
set -euo pipefail
t=target
rm -rf "$t/aar/unpacked" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar/unpacked" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aar/all/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$t/aar/unpacked/$name"
	out="$t/test-classes"
	[ -e "$t/aar/main/$name.aar" ] && out="$t/classes"
	unzip -q -o "$aar" classes.jar 'libs/*.jar' AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
	done
	if [ "$out" = "$t/classes" ]; then
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
		if [ -d "$dir/res" ]; then
			# aapt 1 does not know the <id name="x"/> shorthand.
			find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
			res+=(-S "$dir/res")
		fi
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
	-J "$t/generated-sources/r" -F "$t/resources.ap_"
