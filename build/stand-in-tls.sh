#!/bin/bash
# Makes the TLS material of the stand-in servers (stubs/standin): a key store with a self-signed
# certificate for 127.0.0.1, localhost, the PubNub host and the pod's names (the app's default pod
# my.pod.example, standin.pods.example and my.pods.example, the pod of a personal account), a trust
# store holding that certificate, and a hosts file that maps the PubNub host to 127.0.0.1 and the
# pod's names to 127.0.0.2 (the pod's second listener, on 443 as names are reached).
# Usage: build/stand-in-tls.sh BUILD_DIR
# Output in BUILD_DIR/stand-in-tls: keystore.p12, truststore.p12 (password changeit), hosts.
set -e
dir="${1:?build dir}/stand-in-tls"
san="IP:127.0.0.1,DNS:localhost,DNS:ps.pndsn.com,DNS:my.pod.example,DNS:standin.pods.example,DNS:my.pods.example"
mkdir -p "$dir"
if [ ! -f "$dir/truststore.p12" ] || [ "$(cat "$dir/san" 2>/dev/null)" != "$san" ]; then
  rm -f "$dir/keystore.p12" "$dir/truststore.p12" "$dir/stand-in.crt"
  keytool -genkeypair -keystore "$dir/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=127.0.0.1, O=Stand-in" \
    -ext "SAN=$san" >/dev/null
  keytool -exportcert -keystore "$dir/keystore.p12" -storepass changeit -alias stand-in -file "$dir/stand-in.crt" >/dev/null
  keytool -importcert -noprompt -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit \
    -alias stand-in -file "$dir/stand-in.crt" >/dev/null
  echo "$san" > "$dir/san"
fi
printf '127.0.0.1 localhost ps.pndsn.com\n127.0.0.2 my.pod.example standin.pods.example my.pods.example\n::1 localhost\n' > "$dir/hosts"
