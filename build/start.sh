#!/usr/bin/env bash
# The start: builds, then runs the app under Robolectric as its host with the stand-in servers in the
# same JVM (host.Driver). Commands come from standard input, one a line (the README's Start section
# lists them).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test >&2
exec java -Xmx4g --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore=target/stand-in-tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Djdk.net.hosts.file=target/stand-in-tls/hosts \
  "$@" -cp "target/test-classes:target/classes:$(cat target/test.classpath)" host.Driver
