#!/bin/bash
# Key pair for the local stand-in of the app's back end, file store and OpenID provider, plus a trust
# store holding its certificate. Made fresh on each machine; nothing here is secret or committed.
# Usage: make-certs.sh [dir] [password]  -> dir/stub.p12 (server key), dir/stub.crt, dir/stub-trust.p12
set -euo pipefail
T=${1:-target}; PASS=${2:-changeit}
HOSTS="test.inventory-app.example beta.g1.inventory-app.example test.primary-domain.example g1.regional-domain.example betaidentity.idp.example betasso.g1.sso-host.example"
SAN=$(printf 'dns:%s,' $HOSTS)dns:localhost,ip:127.0.0.1
mkdir -p "$T"; cd "$T"
rm -f stub.p12 stub.crt stub-trust.p12
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 30 -dname "CN=test.inventory-app.example" \
  -ext "SAN=$SAN" -keystore stub.p12 -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
keytool -exportcert -rfc -alias stub -keystore stub.p12 -storepass "$PASS" -file stub.crt 2>/dev/null
keytool -importcert -noprompt -alias stub -file stub.crt -keystore stub-trust.p12 -storetype PKCS12 -storepass "$PASS" 2>/dev/null
echo "made $PWD/stub.p12 and $PWD/stub-trust.p12 for: $HOSTS localhost 127.0.0.1"
