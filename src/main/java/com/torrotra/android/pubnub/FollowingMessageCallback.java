package com.torrotra.android.pubnub;

import com.torrotra.android.core.api.response.DataResponse;

import rx.Subscriber;

/**
 * Receives the server's answer for a following message; the manager's listeners hear the outcome.
 */
public abstract class FollowingMessageCallback extends Subscriber<DataResponse> {

    public final FollowingMessageRequestManager manager;

    public FollowingMessageCallback(FollowingMessageRequestManager manager) {
        this.manager = manager;
    }
}
