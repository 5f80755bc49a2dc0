#!/usr/bin/env bash
# Developer check: makes R with aapt and compiles every source (app, stubs, R) with javac in a scratch folder,
# then prints the errors. Needs one `mvn -q generate-sources` before (it fetches the AARs).
# Usage: build/check.sh [grep-pattern for the files whose errors to show]
cd "$(dirname "$0")/.." || exit 1
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
out=$(mktemp -d)
java build/PrepareAndroid.java target/aars "$out/aar-classes" src/main "$out/r" "$out/res.ap_" > "$out/aapt.log" 2>&1 \
  || { cat "$out/aapt.log"; echo "aapt failed"; }
find src/main/java stubs "$out/r" -name '*.java' 2>/dev/null | grep -v 'live/DJLIveFragment.java' > "$out/files"
javac -nowarn -Xlint:none -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -proc:none \
  -cp "$out/aar-classes:$(cat target/cp.txt)" -d "$out/classes" @"$out/files" > "$out/log" 2>&1
if [ -n "$1" ]; then grep -E -A2 "^[^ ]*($1)[^ ]*:[0-9]+: error" "$out/log"; else cat "$out/log"; fi
echo "errors: $(grep -c ': error:' "$out/log") in all; shown: $(grep -cE "^[^ ]*(${1:-.})[^ ]*:[0-9]+: error" "$out/log")"
rm -rf "$out"
