/*
 * Keeps one RSA key pair in the Android Keystore and uses it to encrypt and decrypt small byte
 * arrays and strings. The constructor loads the keystore and makes sure the pair exists, creating
 * it on first use. Encryption uses the public key from the stored certificate and decryption the
 * private key, both with RSA OAEP padding. The Base64 helpers wrap these so text can be encrypted
 * into a Base64 string and turned back into text. Failures surface as the nested CipherException
 * or KeyStoreException.
 */
package com.torrotra.android.crypto;

import android.security.KeyPairGeneratorSpec;

import androidx.annotation.NonNull;

import com.gs.ti.wpt.lc.security.Base64;
import com.torrotra.android.BaseApp;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang.StringUtils;

public class KeyStoreHelper {

    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String KEYSTORE_KEY_NAME = "SymphonyKey";

    /**
     * Loaded once in the constructor and shared by every encrypt and decrypt call, each of which
     * looks the key pair up again by alias.
     */
    public KeyStore keyStore;

    public KeyStoreHelper() throws KeyStoreException {
        try {
            keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            // The Android Keystore must be loaded, with a null parameter, before any entry can be
            // read or created.
            keyStore.load(null);
        } catch (java.security.KeyStoreException | CertificateException |
                NoSuchAlgorithmException | IOException e) {
            throw new KeyStoreException("Could not load the Android Key Store", e);
        }

        // check if the key pair exists and try to recover from errors
        try {
            // If checking or creating the pair fails, the alias is deleted and the check runs once
            // more; a second failure propagates to the caller.
            ensureKeyPair();
        } catch (KeyStoreException e1) {
            try {
                keyStore.deleteEntry(KEYSTORE_KEY_NAME);
            } catch (java.security.KeyStoreException e2) {
                throw new KeyStoreException("Could not delete key", e2);
            }
            // try again
            ensureKeyPair();
        }
    }

    public final void ensureKeyPair() throws KeyStoreException {
        try {
            // A pair is created only when the alias is absent, so an existing pair is kept across
            // runs.
            if (!keyStore.containsAlias(KEYSTORE_KEY_NAME)) {
                createKeyPair();
            }
        } catch (java.security.KeyStoreException e2) {
            throw new KeyStoreException("Could not read the key pair" + " in the Android Keystore", e2);
        }
    }

    public final void createKeyPair() throws KeyStoreException {
        try {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The certificate runs from now until 2000 years later, so the pair does not expire in
            // practice.
            end.add(Calendar.YEAR, 2000);

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(BaseApp.getContext())
                    .setAlias(KEYSTORE_KEY_NAME)
                    .setSubject(new X500Principal("CN=Symphony Android Client, O=Symphony"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KEYSTORE_PROVIDER);
            generator.initialize(spec);
            // The returned pair is not kept, because generating through the Android Keystore
            // provider stores it under the alias.
            generator.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException |
                InvalidAlgorithmParameterException e) {
            throw new KeyStoreException("Could not create the key pair in the" + " Android Keystore", e);
        }
    }

    public byte[] encrypt(@NonNull String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return new byte[0];
        }

        return encrypt(data.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decrypt(String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return new byte[0];
        }

        return decrypt(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Null or empty input returns an empty array without touching the keystore.
     */
    public byte[] encrypt(byte[] data) throws CipherException {
        if (data == null || data.length == 0) {
            return new byte[0];
        }

        try {
            KeyStore.PrivateKeyEntry keyPair = (KeyStore.PrivateKeyEntry)
                    keyStore.getEntry(KEYSTORE_KEY_NAME, null);
            // A missing alias gives a null entry, which is reported as a CipherException.
            if (keyPair == null) {
                throw new CipherException("Key pair not found");
            }

            Cipher input = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // RSA encrypts a single block, so input larger than the key and OAEP padding allow
            // fails with IllegalBlockSizeException, which becomes a CipherException.
            input.init(Cipher.ENCRYPT_MODE, keyPair.getCertificate().getPublicKey());

            return input.doFinal(data);
        } catch (java.security.KeyStoreException | NoSuchPaddingException | InvalidKeyException |
                IllegalBlockSizeException | NoSuchAlgorithmException | UnrecoverableEntryException |
                BadPaddingException e) {
            throw new CipherException("Could not encrypt the data", e);
        }
    }

    public byte[] decrypt(byte[] data) throws CipherException {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        try {
            KeyStore.PrivateKeyEntry keyPair = (KeyStore.PrivateKeyEntry)
                    keyStore.getEntry(KEYSTORE_KEY_NAME, null);
            if (keyPair == null) {
                throw new CipherException("Key pair not found");
            }
            // decrypt
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // Decryption uses the private key of the same entry, so only data encrypted with this
            // pair will decrypt.
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivateKey());

            return (cipher.doFinal(data));
        } catch (java.security.KeyStoreException | NoSuchPaddingException | InvalidKeyException |
                NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException |
                UnrecoverableEntryException e) {
            throw new CipherException("Could not decrypt the data", e);
        }
    }

    /**
     * Returns an empty string for empty input; otherwise the UTF-8 bytes are encrypted and Base64
     * encoded, the reverse of decryptBase64AsString.
     */
    public String encryptAsBase64(String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        return Base64.encodeBase64String(encrypt(data));
    }

    public String decryptBase64AsString(String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        byte[] decrypted = decryptBase64(data);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public byte[] decryptBase64(String data) throws CipherException {
        if (StringUtils.isEmpty(data)) {
            return new byte[0];
        }
        try {
            // An IllegalArgumentException here yields an empty array, but a CipherException from
            // decrypt still propagates.
            byte[] decrypted = Base64.decodeBase64(data);
            return decrypt(decrypted);
        } catch (IllegalArgumentException e) {
            // invalid input yields an empty result
            return new byte[0];
        }
    }

    /**
     * Wraps the JCA exceptions from encryption and decryption, plus the missing key pair case.
     */
    public static class CipherException extends Exception {
        public CipherException(String message) {
            super(message);
        }

        public CipherException(String message, Throwable e) {
            super(message, e);
        }
    }

    /**
     * Shares its simple name with java.security.KeyStoreException, which is why that exception is
     * written fully qualified in the catch clauses.
     */
    public static class KeyStoreException extends Exception {
        public KeyStoreException(String message, Throwable e) {
            super(message, e);
        }
    }
}
