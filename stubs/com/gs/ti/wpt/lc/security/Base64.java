// Stand-in for the crypto library's Base64 helper (com.gs.ti.wpt.lc.security, not public): standard Base64.
package com.gs.ti.wpt.lc.security;

public class Base64 {
    public static byte[] decodeBase64(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static String encodeBase64String(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
