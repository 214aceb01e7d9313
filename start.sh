#!/bin/sh
# The start: the getGirls stand-in server on stubs/girls.json, then MainActivity under Robolectric
# on the sample database (stubs/database.json). A name given as $1 is typed on the name screen.
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/server/GirlsServer.java "$port" stubs/girls.json &
server=$!
trap 'kill $server' EXIT
mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dapi.url="http://127.0.0.1:$port/api/" \
    -Ddatabase.seed=stubs/database.json -Dname="$1"
