#!/usr/bin/env bash
# Starts the app under Robolectric: creates the application, launches the launcher activity, then
# each activity that a shown activity starts, and saves a PNG of each screen in target/screens/.
# usage: tools/start.sh [INTENT]   INTENT: a deep link (scheme://...) or an activity class name
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -Pstart test -Dapp.start.intent="${1:-}" -Dsurefire.failIfNoSpecifiedTests=false
