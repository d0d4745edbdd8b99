/*
 * An Rx Action0 that, when called, tells all listeners of its owning manager that the following
 * message with the stored id has arrived.
 */
package com.torrotra.android.pubnub;

import rx.functions.Action0;

public final class FollowingMessageArriveAction implements Action0 {

    public final FollowingMessageRequestManager owner;
    public final String messageId;

    public FollowingMessageArriveAction(FollowingMessageRequestManager owner, String messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public final void call() {
        owner.allListeners().onNewFollowingMessageArrive(messageId);
    }
}
