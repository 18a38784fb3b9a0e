#!/bin/sh
# Stand-in for the shop's ERP backend, written for local runs and tests: compiles the stand-in
# (JDK 17 + Gson 2.10.1) into a scratch dir and runs it on 127.0.0.1. Run from the repo root:
#   stubs/server/start.sh [port]        (default port 8069; -Dshop.data=FILE via JAVA_OPTS)
set -e
cd "$(dirname "$0")/../.."
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
[ -f "$GSON" ] || (cd /tmp && mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1)
OUT="${TMPDIR:-/tmp}/shop-stand-in-classes"
mkdir -p "$OUT"
javac -nowarn -d "$OUT" -cp "$GSON" stubs/server/java/stubserver/*.java
exec java $JAVA_OPTS -cp "$OUT:$GSON" stubserver.ShopServer "${1:-8069}"
