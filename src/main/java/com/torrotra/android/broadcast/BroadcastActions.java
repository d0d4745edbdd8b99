/*
 * Names the system broadcast action sent when network connectivity changes.
 */
package com.torrotra.android.broadcast;

public class BroadcastActions {
    public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
}
