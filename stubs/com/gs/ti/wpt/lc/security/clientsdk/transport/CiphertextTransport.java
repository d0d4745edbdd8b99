// Stand-in for the crypto library's ciphertext transport (com.gs.ti.wpt.lc.security, not public).
// Layout: [version 3][rotation id, 8 bytes big-endian][IV, 12 bytes][AES-GCM ciphertext + 16-byte tag].
package com.gs.ti.wpt.lc.security.clientsdk.transport;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class CiphertextTransport {
    public static final byte VERSION = 3;
    public static final int HEADER = 1 + 8 + 12;

    private final long rotationId;
    final byte[] iv;
    final byte[] ciphertext;

    CiphertextTransport(byte[] bytes) {
        this.rotationId = ByteBuffer.wrap(bytes, 1, 8).getLong();
        this.iv = Arrays.copyOfRange(bytes, 9, HEADER);
        this.ciphertext = Arrays.copyOfRange(bytes, HEADER, bytes.length);
    }

    public long getRotationId() {
        return rotationId;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public static byte[] toBytes(long rotationId, byte[] iv, byte[] ciphertext) {
        return ByteBuffer.allocate(HEADER + ciphertext.length).put(VERSION).putLong(rotationId).put(iv).put(ciphertext).array();
    }
}
