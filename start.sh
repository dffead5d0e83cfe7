#!/usr/bin/env bash
# Starts the app in Robolectric and reads typed lines (see README). Arguments go to the camera
# stand-in: with JPEG files given, it streams them on 127.0.0.2:8090.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -Ddevice.host=127.0.0.2 -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.Screen "$@"
