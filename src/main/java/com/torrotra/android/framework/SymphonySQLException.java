/*
 * Unchecked exception that wraps another throwable as its cause.
 */
package com.torrotra.android.framework;

public class SymphonySQLException extends RuntimeException {
    public SymphonySQLException(Throwable throwable) {
        super(throwable);
    }
}
