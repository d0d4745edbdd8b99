// Stand-in for the crypto library's PBKDF (com.gs.ti.wpt.lc.security, not public): PBKDF2 with HMAC-SHA256, 32-byte result.
package com.gs.ti.wpt.lc.security.cryptolib;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PBKDF {
    public static byte[] PBKDF2_SHA256(byte[] password, byte[] salt, int iterations) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(new String(password, StandardCharsets.UTF_8).toCharArray(), salt, iterations, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    }
}
