// Stand-in for the crypto library's RSA (com.gs.ti.wpt.lc.security, not public). A private key is the
// Base64 of its PKCS#8 encoding; mode 0 decrypts RSA-OAEP (SHA-1), mode 1 signs SHA256withRSA.
package com.gs.ti.wpt.lc.security.cryptolib;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    public static final String OAEP = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";

    public static byte[] Decrypt(String privateKey, byte[] ciphertext, int mode) throws GeneralSecurityException {
        if (mode != 0) {
            throw new GeneralSecurityException("Unsupported RSA mode " + mode);
        }
        Cipher cipher = Cipher.getInstance(OAEP);
        cipher.init(Cipher.DECRYPT_MODE, privateKey(privateKey));
        return cipher.doFinal(ciphertext);
    }

    public static byte[] Sign(String privateKey, byte[] data, int mode) throws GeneralSecurityException {
        if (mode != 1) {
            throw new GeneralSecurityException("Unsupported RSA mode " + mode);
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey(privateKey));
        signature.update(data);
        return signature.sign();
    }

    private static PrivateKey privateKey(String key) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(java.util.Base64.getMimeDecoder().decode(key)));
    }
}
