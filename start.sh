#!/usr/bin/env bash
# Starts the app: the contacts stand-in from stubs/, then Dashboard under Robolectric pointed at it
# through the wvhelp.host setting. Each line on standard input is one user action (see README).
set -e
cd "$(dirname "$0")"
port=${WVHELP_PORT:-8765}
python3 stubs/contacts_server.py "$port" >&2 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
java -Drobolectric.usePreinstrumentedJars=false -Dwvhelp.host="http://127.0.0.1:$port/pai" \
	-cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/classpath.txt)" \
	org.junit.runner.JUnitCore com.pelrevio.wvhelp.Launcher
