// Part of the stand-in servers (pod and PubNub service): the TLS context they serve with. It reads the
// key store made by build/stand-in-tls.sh: -Dstandin.keystore, else keystore.p12 beside -Djavax.net.ssl.trustStore.
package standin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.File;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Tls {
    public static final char[] PASSWORD = "changeit".toCharArray();

    private Tls() {
    }

    public static SSLContext serverContext() throws Exception {
        String path = System.getProperty("standin.keystore");
        if (path == null) {
            String trustStore = System.getProperty("javax.net.ssl.trustStore");
            if (trustStore == null) {
                throw new IllegalStateException("Set -Djavax.net.ssl.trustStore (made by build/stand-in-tls.sh) or -Dstandin.keystore");
            }
            path = new File(new File(trustStore).getAbsoluteFile().getParentFile(), "keystore.p12").getPath();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
