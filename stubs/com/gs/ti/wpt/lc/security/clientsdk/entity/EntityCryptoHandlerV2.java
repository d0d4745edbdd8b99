// Stand-in for the crypto library's EntityCryptoHandlerV2 (com.gs.ti.wpt.lc.security, not public): decrypts
// what EntityCryptoHandler encrypts, and makes the opaque query token of a tag.
package com.gs.ti.wpt.lc.security.clientsdk.entity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EntityCryptoHandlerV2 {
    public static String decrypt(String ciphertext, byte[] entityKey) throws GeneralSecurityException {
        byte[] bytes = java.util.Base64.getDecoder().decode(ciphertext);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(entityKey, "AES"), new GCMParameterSpec(128, bytes, 0, 12));
        return new String(cipher.doFinal(Arrays.copyOfRange(bytes, 12, bytes.length)), StandardCharsets.UTF_8);
    }

    public static String getTokenPrefix(String text, byte[] entityKey) throws GeneralSecurityException {
        byte[] token = EntityCryptoHandler.hmac(entityKey, ("tag:" + text.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8));
        return java.util.Base64.getEncoder().encodeToString(Arrays.copyOf(token, 16));
    }
}
