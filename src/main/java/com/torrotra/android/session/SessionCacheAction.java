package com.torrotra.android.session;

import com.torrotra.android.utils.CompleteContinuation;

import rx.CompletableSubscriber;
// kind 0 invalidates the session, any other kind pre-caches it
public final class SessionCacheAction implements rx.Completable.OnSubscribe {

    public final int kind;

    public final SessionManagerBridgeImpl bridge;

    public SessionCacheAction(SessionManagerBridgeImpl bridge, int index) {
        this.kind = index;
        this.bridge = bridge;
    }

    /**
     * The argument is cast to CompletableSubscriber and wrapped in a CompleteContinuation for the manager. Any kind
     * except 0 pre-caches, so an unexpected index never invalidates.
     */
    @Override
    public final void call(CompletableSubscriber obj) {
        CompleteContinuation continuation = new CompleteContinuation(obj);
        switch (this.kind) {
            case 0:
                continuation.onReturn(this.bridge.sessionManager.invalidate(continuation));
                return;
            default:
                continuation.onReturn(this.bridge.sessionManager.preCache(continuation));
        }
    }

}
