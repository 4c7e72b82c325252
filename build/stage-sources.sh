#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: copies src/main/java to target/staged/java less the
# first-commit files listed in not-yet-built.txt (see GUIDE: sources not yet built). The build
# compiles the staged copy, stubs/ and the generated R classes.
set -euo pipefail
basedir=$1 staged=$2
list=$(mktemp)
grep -v -e '^#' -e '^[[:space:]]*$' "$basedir/not-yet-built.txt" | sort -u > "$list" || true
mkdir -p "$staged"
keep=$(mktemp)
(cd "$basedir" && find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort | comm -23 - "$list") > "$keep"
# drop staged files that are no longer kept or that changed, then copy what is missing or newer
(cd "$staged" && find . -type f | sed 's#^\./#src/main/java/#' | sort) | comm -23 - "$keep" |
  sed 's#^src/main/java/##' | (cd "$staged" && xargs -r rm -f)
(cd "$basedir/src/main/java" && sed 's#^src/main/java/##' "$keep" | xargs -r cp --parents -u -p -t "$staged")
rm -f "$list" "$keep"
