// Stand-in for the crypto library's CDecryptionHelper (com.gs.ti.wpt.lc.security, not public): AES-GCM
// under a 128/192/256-bit key (other key lengths: their SHA-256 digest), output in the CiphertextTransport layout (strings: its Base64).
package com.gs.ti.wpt.lc.security.helper;

import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextFactory;
import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextTransport;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException;
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException;
import com.gs.ti.wpt.lc.security.exceptions.SymphonyIncorrectKeyException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CDecryptionHelper {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final SecretKeySpec key;

    public CDecryptionHelper(String keyBase64) {
        this(java.util.Base64.getMimeDecoder().decode(keyBase64));
    }

    public CDecryptionHelper(byte[] key) {
        // A key of another length (the app's local 256-byte secrets) becomes its SHA-256 digest.
        this.key = new SecretKeySpec(key.length == 16 || key.length == 24 || key.length == 32 ? key : sha256(key), "AES");
    }

    private static byte[] sha256(byte[] key) {
        try {
            return java.security.MessageDigest.getInstance("SHA-256").digest(key);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plain, int unused1, int unused2, long rotationId) throws GeneralSecurityException {
        return java.util.Base64.getEncoder().encodeToString(encrypt(plain.getBytes(StandardCharsets.UTF_8), unused1, unused2, rotationId));
    }

    public byte[] encrypt(byte[] data, int unused1, int unused2, long rotationId) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return CiphertextTransport.toBytes(rotationId, iv, cipher.doFinal(data));
    }

    public String decrypt(String transport) throws GeneralSecurityException, SymphonyIncorrectKeyException, CiphertextTransportIsEmptyException,
            CiphertextTransportVersionException, InvalidDataException {
        return new String(decrypt(CiphertextFactory.getTransport(transport)), StandardCharsets.UTF_8);
    }

    public byte[] decrypt(byte[] transport) throws GeneralSecurityException, SymphonyIncorrectKeyException, CiphertextTransportIsEmptyException,
            CiphertextTransportVersionException, InvalidDataException {
        return decrypt(CiphertextFactory.getTransport(transport));
    }

    private byte[] decrypt(CiphertextTransport transport) throws GeneralSecurityException, SymphonyIncorrectKeyException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, transport.getIv()));
        try {
            return cipher.doFinal(transport.getCiphertext());
        } catch (AEADBadTagException e) {
            throw new SymphonyIncorrectKeyException("Incorrect key for payload");
        }
    }
}
