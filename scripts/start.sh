#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher activity, with the stub backend running,
# and saves a PNG of each screen it reaches into target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
python3 stubs/server/backend.py 18765 > target/backend.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -q -B test -Dtest=StartTest -Dscreens=target/screens -Dsurefire.failIfNoSpecifiedTests=false
ls target/screens/*.png
