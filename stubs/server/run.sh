#!/usr/bin/env bash
# Starts the stand-in server (stubs/server) on its own, on http://127.0.0.1:18080/, from the repo root.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/test-classes:$(cat target/classpath.txt)" com.alnonor.stubs.StandInServer stubs/server/data "$@"
