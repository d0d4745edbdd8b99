// Stand-in for the crypto library's EntityCryptoHandlerV2 (com.gs.ti.wpt.lc.security, not public): decrypts
// what EntityCryptoHandler encrypts, and makes the opaque query token of a tag.
package com.gs.ti.wpt.lc.security.clientsdk.entity;

import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Locale;

public class EntityCryptoHandlerV2 {
    public static String decrypt(String ciphertext, byte[] entityKey) throws Exception {
        return new CDecryptionHelper(entityKey).decrypt(ciphertext);
    }

    public static String getTokenPrefix(String text, byte[] entityKey) throws GeneralSecurityException {
        byte[] token = EntityCryptoHandler.hmac(entityKey, ("tag:" + text.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8));
        return java.util.Base64.getEncoder().encodeToString(Arrays.copyOf(token, 16));
    }
}
