// Stand-in for the crypto library's exception of this name (com.gs.ti.wpt.lc.security, not public).
package com.gs.ti.wpt.lc.security.exceptions;

public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
