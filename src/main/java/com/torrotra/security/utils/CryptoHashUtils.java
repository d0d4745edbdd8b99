package com.torrotra.security.utils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptoHashUtils {

    private static final int FINGERPRINT_BYTES = 8;

    /**
     * A short identifier of a key that can be logged without disclosing it: the first bytes of the
     * key's SHA-256 digest in hex.
     */
    @NonNull
    public static String keyFingerprint(@NonNull String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < FINGERPRINT_BYTES; i++) {
                builder.append(String.format("%02x", digest[i]));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
