// Stand-in for the crypto library's CiphertextFactory (com.gs.ti.wpt.lc.security, not public): parses the
// transport of CiphertextTransport from its bytes or from their Base64 string.
package com.gs.ti.wpt.lc.security.clientsdk.transport;

import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException;
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException;

public class CiphertextFactory {
    public static CiphertextTransport getTransport(String transport)
            throws CiphertextTransportIsEmptyException, CiphertextTransportVersionException, InvalidDataException {
        if (transport == null || transport.isEmpty()) {
            throw new CiphertextTransportIsEmptyException("Empty ciphertext transport");
        }
        byte[] bytes;
        try {
            bytes = java.util.Base64.getDecoder().decode(transport.trim());
        } catch (IllegalArgumentException e) {
            throw new InvalidDataException("Ciphertext transport is not Base64");
        }
        return getTransport(bytes);
    }

    public static CiphertextTransport getTransport(byte[] transport)
            throws CiphertextTransportIsEmptyException, CiphertextTransportVersionException, InvalidDataException {
        if (transport == null || transport.length == 0) {
            throw new CiphertextTransportIsEmptyException("Empty ciphertext transport");
        }
        if (transport[0] != CiphertextTransport.VERSION) {
            throw new CiphertextTransportVersionException("Unsupported ciphertext transport version " + transport[0]);
        }
        if (transport.length < CiphertextTransport.HEADER + 16) {
            throw new InvalidDataException("Ciphertext transport too short");
        }
        return new CiphertextTransport(transport);
    }
}
