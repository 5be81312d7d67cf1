#!/usr/bin/env bash
# Run by Maven in generate-sources (argument: the build directory): unpacks the AAR libraries, links src/main/res with their res
# through Debian's aapt into R (package net.bradadex.redcube) and the libraries' R classes,
# and writes the resource apk and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
gen=$target/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

# Unpacks one AAR into $aars/<name>, its classes into the given folder.
unpack() {
  local aar=$1 classes=$2 dir
  dir=$aars/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x "META-INF/*" > /dev/null 2>&1
  done
  return 0
}

main_aars=$(tr ':' '\n' < "$target/aars-main.txt" | grep . || true)
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in $(tr ':' '\n' < "$target/aars-test.txt" | grep . || true); do
  grep -qxF "$aar" <<< "$main_aars" || { unpack "$aar" "$target/test-classes"; rm -rf "$aars/$(basename "$aar" .aar)"; }
done

# Copies of the libraries' res, rewritten into forms that aapt v1 reads.
res_args=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] || continue
  for sub in "$dir"res/*-v*; do
    [ -d "$sub" ] || continue
    level=${sub##*-v}
    [[ $level =~ ^[0-9]+$ ]] && [ "$level" -gt 29 ] && rm -rf "$sub"
  done
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" name="\1">\2</item>#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  --custom-package net.bradadex.redcube --min-sdk-version 21 --target-sdk-version 34 \
  -I "$framework" -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --output-text-symbols "$target" -F "$target/app.ap_"

# An R class for each library package, with the linked values of that library's symbols.
python3 - "$aars" "$target/R.txt" "$gen" <<'EOF'
import os, re, sys
aars, rtxt, gen = sys.argv[1:]
linked = {}
for line in open(rtxt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    linked[(typ, name)] = (kind, value)
skip = {'net.bradadex.redcube', 'com.umeng.message.push', 'q.rorbin.badgeview'}
done = set()
for lib in sorted(os.listdir(aars)):
    d = os.path.join(aars, lib)
    r, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(r) or os.path.getsize(r) == 0 or not os.path.isfile(manifest):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if pkg in skip or pkg in done:
        continue
    done.add(pkg)
    types = {}
    for line in open(r):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in linked:
            types.setdefault(parts[1], []).append(parts[2])
    out = ['package %s;' % pkg, '', 'public final class R {']
    for typ in sorted(types):
        out.append('  public static final class %s {' % typ)
        for name in types[typ]:
            kind, value = linked[(typ, name)]
            if kind == 'int[]':
                out.append('    public static final int[] %s = %s;' % (name, value))
            else:
                out.append('    public static final int %s = %s;' % (name, value))
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w').write('\n'.join(out) + '\n')
EOF

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=net.bradadex.redcube
EOF
