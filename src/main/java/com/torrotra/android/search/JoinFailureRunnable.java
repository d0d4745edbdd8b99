/*
 * When run, reports a join-room failure to the given MessageSearchFragment, always with
 * GENERIC_ERROR as the reason.
 */
package com.torrotra.android.search;

import com.torrotra.android.rooms.RoomsManager;

public final class JoinFailureRunnable implements Runnable {
    public final MessageSearchFragment fragment;

    public JoinFailureRunnable(MessageSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.showJoinRoomError(RoomsManager.FailToJoinRoomReason.GENERIC_ERROR);
    }
}
