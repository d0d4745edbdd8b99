// Stand-in for the crypto library's EntityCryptoHandler (com.gs.ti.wpt.lc.security, not public): deterministic
// entity encryption, AES-GCM under the entity key with the IV taken from HMAC-SHA256(key, text), in the
// CiphertextTransport layout (rotation 1) that CDecryptionHelper decrypts; Base64.
package com.gs.ti.wpt.lc.security.clientsdk.entity;

import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextTransport;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EntityCryptoHandler {
    public static String encrypt(String text, byte[] entityKey) throws GeneralSecurityException {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] iv = Arrays.copyOf(hmac(entityKey, plain), 12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(entityKey, "AES"), new GCMParameterSpec(128, iv));
        return java.util.Base64.getEncoder().encodeToString(CiphertextTransport.toBytes(1, iv, cipher.doFinal(plain)));
    }

    static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }
}
