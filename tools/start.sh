#!/usr/bin/env bash
# Starts the app under Robolectric: creates the application, launches the launcher activity, then
# each activity that a shown activity starts, and saves a PNG of each screen in target/screens/.
# usage: tools/start.sh [INTENT]   INTENT: a deep link (scheme://...) or an activity class name
# With APP_START_BUILT=1 (the tree was just built and tested, as .ci/run does) it runs the start alone,
# without building again.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ "${APP_START_BUILT:-}" = 1 ]; then
  mvn -B -Pstart dependency:unpack@native-fonts surefire:test -Dapp.start.intent="${1:-}" -Dsurefire.failIfNoSpecifiedTests=false
else
  mvn -B -Pstart test -Dapp.start.intent="${1:-}" -Dsurefire.failIfNoSpecifiedTests=false
fi
