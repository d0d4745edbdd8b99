/*
 * Kotlin two-argument function that ignores its first argument and passes the second, cast to a
 * Continuation, to a lookup on a manager from the bridge's dependencies, returning that call's
 * result unchanged.
 */
package com.torrotra.android.session;

import kotlin.jvm.functions.Function2;
// kind 0 loads the pod name, any other kind the current user id
public final class SessionInfoLoader implements Function2 {

    public final int kind;
    public final SessionManagerBridgeImpl bridge;

    public SessionInfoLoader(SessionManagerBridgeImpl bridge, int index) {
        this.kind = index;
        this.bridge = bridge;
    }

    /**
     * A second argument that is not a Continuation fails the cast with a ClassCastException.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.kind) {
            case 0:
                return this.bridge.dependencies.getPodInformationManager().getPodName((kotlin.coroutines.Continuation) continuation);
            default:
                return this.bridge.dependencies.getUserInformationManager().getCurrentUserId((kotlin.coroutines.Continuation) continuation);
        }
    }

}
