#!/bin/sh
# Starts the stand-in for the outside services (stubs/StandIn.java says what it stands in for).
# Before that it makes, in stubs/run/ (git-ignored), what the program's JVM needs to reach it:
#   server.p12      TLS key and self-signed certificate of the gateway host names (for the stand-in)
#   truststore.p12  that certificate, for -Djavax.net.ssl.trustStore (password changeit)
#   hosts           the gateway host names on 127.0.0.1, for -Djdk.net.hosts.file
#   java.security   turns TLSv1 back on, for -Djava.security.properties (the pay library's WeChat
#                   transfer client offers TLSv1 only)
# "stubs/standin.sh setup" only makes the files. Other arguments go to StandIn.java.
set -e
cd "$(dirname "$0")/.."
RUN=stubs/run
HOSTS="openapi.alipay.com openapi.alipaydev.com api.mch.weixin.qq.com api2.mch.weixin.qq.com"
mkdir -p $RUN
if [ ! -f $RUN/truststore.p12 ]; then
    SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=openapi.alipay.com" \
        -ext "SAN=${SAN%,}" -keystore $RUN/server.p12 -storetype PKCS12 -storepass changeit
    keytool -exportcert -rfc -alias standin -keystore $RUN/server.p12 -storepass changeit -file $RUN/server.crt
    keytool -importcert -noprompt -alias standin -file $RUN/server.crt -keystore $RUN/truststore.p12 \
        -storetype PKCS12 -storepass changeit
fi
# Only these names resolve in a JVM that uses this file, so no other outside host can be reached.
printf '127.0.0.1 localhost %s %s\n::1 localhost\n' "$(hostname)" "$HOSTS" > $RUN/hosts
printf '%s\n' 'jdk.tls.disabledAlgorithms=SSLv3, DTLSv1.0, RC4, DES, MD5withRSA, DH keySize < 1024, EC keySize < 224, 3DES_EDE_CBC, anon, NULL, ECDH, TLS_RSA_*' > $RUN/java.security
[ "$1" = setup ] && exit 0
exec java -Djava.security.properties=$RUN/java.security stubs/StandIn.java "$@"
