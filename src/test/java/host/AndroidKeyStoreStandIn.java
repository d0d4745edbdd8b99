/*
 * Registers a JCA provider named AndroidKeyStore whose key store and AES and RSA generators share
 * two static maps keyed by alias: one holds secret keys and one holds key pairs. A generator
 * initialised with an Android key spec reads the alias and size from it by reflection, makes the
 * key and stores it under the alias. The Store then serves that key back as a key, as an entry or,
 * for a pair, as a one-certificate chain. install() has to run before any lookup of this provider
 * by name.
 */
package host;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.PublicKey;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's AndroidKeyStore, which the host (Robolectric) lacks: AES keys made with
 * a KeyGenParameterSpec and RSA key pairs made with a KeyPairGeneratorSpec are kept in memory under
 * their alias for the life of the process (a pair's public key comes in a certificate that only
 * carries it).
 */
public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Static, so a key that any generator instance makes is seen by every Store instance; entries
     * stay until engineDeleteEntry removes their alias.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device key store");
        // Each entry maps a service type and algorithm to a class name, which the JCA instantiates
        // through a public no-argument constructor.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("KeyPairGenerator.RSA", PairGenerator.class.getName());
    }

    public static void install() {
        // Checking by name keeps a second call from adding another instance; addProvider appends,
        // so providers already installed come first in lookups that name no provider.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // An alias held in both maps yields the pair's private key; the password is not read.
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivate() : KEYS.get(alias);
        }

        /** As Android's key store: entries come without a password. */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            if (PAIRS.containsKey(alias)) {
                // PrivateKeyEntry requires a non-empty chain whose first certificate's public key
                // has the private key's algorithm; a single PublicKeyCertificate carrying the
                // pair's RSA public key satisfies that.
                return new KeyStore.PrivateKeyEntry(PAIRS.get(alias).getPrivate(), engineGetCertificateChain(alias));
            }
            return KEYS.containsKey(alias) ? new KeyStore.SecretKeyEntry(KEYS.get(alias)) : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return PAIRS.containsKey(alias) ? new Certificate[] {engineGetCertificate(alias)} : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return PAIRS.containsKey(alias) ? new PublicKeyCertificate(PAIRS.get(alias).getPublic()) : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys can be stored this way; any other key fails the cast with
            // ClassCastException, and the password and chain are ignored.
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            PAIRS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Copying into one set lists an alias held in both maps only once.
            java.util.Set<String> aliases = new java.util.HashSet<>(KEYS.keySet());
            aliases.addAll(PAIRS.keySet());
            return Collections.enumeration(aliases);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias) || PAIRS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size() + PAIRS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * KeyStore.load must be called before the store is used; doing nothing here lets
         * load(null, null) succeed and leaves the maps as they are.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Default used when no init gives a size; engineGenerateKey makes size / 8 bytes, so 256
         * bits gives a 32-byte key.
         */
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            this.random = random;
        }

        /** Reads the alias and size of Android's KeyGenParameterSpec. */
        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = (String) spec(params, "getKeystoreAlias");
            int keySize = (Integer) spec(params, "getKeySize");
            // A spec size of zero or less keeps the current size, so -1 leaves 256.
            size = keySize > 0 ? keySize : size;
            this.random = random == null ? this.random : random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            size = keysize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // A key made with no alias set is returned but not stored; a later key under the same
            // alias replaces the earlier one.
            if (alias != null) {
                KEYS.put(alias, key);
            }
            return key;
        }
    }

    /** Calls a getter of one of Android's key specs, which live in the host's class loader. */
    private static Object spec(AlgorithmParameterSpec params, String getter) throws InvalidAlgorithmParameterException {
        try {
            // getMethod finds only public getters; a missing getter or an exception thrown inside
            // one surfaces as InvalidAlgorithmParameterException from the generator's init.
            return params.getClass().getMethod(getter).invoke(params);
        } catch (ReflectiveOperationException e) {
            throw new InvalidAlgorithmParameterException(e);
        }
    }

    /** RSA key pairs for a KeyPairGeneratorSpec's alias. */
    public static final class PairGenerator extends KeyPairGeneratorSpi {
        private String alias;
        /**
         * Default 2048 bits; the SecureRandom arguments are not used.
         */
        private int size = 2048;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = (String) spec(params, "getKeystoreAlias");
            int keySize = (Integer) spec(params, "getKeySize");
            size = keySize > 0 ? keySize : size;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            size = keysize;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // SunRsaSign is named so the pair comes from the JDK's RSA generator rather than
                // from PairGenerator itself; without that provider, the error comes out wrapped in
                // IllegalStateException.
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(size);
                KeyPair pair = generator.generateKeyPair();
                if (alias != null) {
                    PAIRS.put(alias, pair);
                }
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A certificate that only carries a public key. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            // The type is X.509 for every such certificate, so the certificates in a chain share a
            // type, as PrivateKeyEntry requires.
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "public key " + key;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }
}
