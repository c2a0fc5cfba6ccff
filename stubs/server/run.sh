#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) on its own, on http://127.0.0.1:18080/, from the repo root.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -o -q test-compile
gson=$(find "${HOME}/.m2/repository/com/google/code/gson/gson/2.8.9" -name 'gson-2.8.9.jar' | head -n1)
exec java -cp "target/test-classes:${gson}" com.alnonor.stubs.StandInServer stubs/server/data "$@"
