#!/bin/bash
# Compiles the whole tree (src/main/java, stubs/java, the generated R) but the files the pom excludes,
# and writes javac's messages to LOG for ../shared/compile-report.
# Usage: scripts/compile-all.sh [LOG] [OUTPUT_DIR]   (run `mvn generate-sources` once first;
# BUILD_DIR names its build directory where that is not target/)
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
LOG="${1:-$ROOT/target/compile-all.log}"
OUT="${2:-$(mktemp -d)}"
T="${BUILD_DIR:-$ROOT/target}"
mkdir -p "$OUT/r" "$OUT/classes"
bash "$ROOT/scripts/aapt.sh" "$T" "$OUT/r" "$OUT/resources.ap_" > /dev/null || exit 1
CP="$(ls "$T"/aar/*/classes.jar | tr '\n' ':')$(cat "$T/classpath.txt")"
find "$OUT/r" "$ROOT/src/main/java" "$ROOT/stubs/java" "$T/apklib/viewpagerindicator/src" -name '*.java' \
  | grep -v -E 'src/main/java/com/ixvivo/R(\$[a-z]+)?\.java$' | grep -v -F -f <(sed -n 's#.*<exclude>\([^*<]*\)</exclude>.*#src/main/java/\1#p' "$ROOT/pom.xml") > "$OUT/sources.txt"
LOMBOK=$(tr ':' '\n' < "$T/classpath.txt" | grep lombok | head -1)
javac -J-Xmx6g -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:full -processorpath "$LOMBOK" \
  -cp "$CP" -d "$OUT/classes" @"$OUT/sources.txt" > "$LOG" 2>&1
echo "$(grep -c ' error: ' "$LOG") errors; log: $LOG"
