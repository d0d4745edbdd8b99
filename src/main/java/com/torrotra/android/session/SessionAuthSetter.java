/*
 * Builds a timestamped authentication record from two strings and stores it through one of three
 * managers in the bridge's dependencies, each time an rx.Completable created on it is subscribed.
 * SessionManagerBridgeImpl passes kind 0, 1 or 2, and the strings are read only inside call.
 */
package com.torrotra.android.session;

import com.torrotra.android.utils.CompleteContinuation;
import com.torrotra.modules.session.domain.KeyManagerAuthentication;
import com.torrotra.modules.session.domain.PodAuthentication;
import com.torrotra.modules.session.domain.PubNubConfiguration;
import com.torrotra.modules.time.OffsetDateTimeConverterKt;

import rx.CompletableSubscriber;
// kind 0 stores the PubNub configuration, 1 the key manager authentication, any other the pod authentication
public final class SessionAuthSetter implements rx.Completable.OnSubscribe {

    public final int kind;

    public final SessionManagerBridgeImpl bridge;

    /**
     * Holds the channel, the key manager session key or the pod session token, depending on kind;
     * for the last two a prefix is stripped when the record is stored.
     */
    public final String first;

    public final String second;

    public SessionAuthSetter(SessionManagerBridgeImpl bridge, String first, String second, int index) {
        this.bridge = bridge;
        this.first = first;
        this.second = second;
        this.kind = index;
    }

    @Override
    public final void call(CompletableSubscriber obj) {
        CompleteContinuation continuation = new CompleteContinuation(obj);
        switch (this.kind) {
            case 0:
                continuation.onReturn(this.bridge.dependencies.getPubNubConfigurationManager().set(new PubNubConfiguration(OffsetDateTimeConverterKt.now(), this.first, this.second), continuation));
                return;
            case 1:
                // String.replace removes every occurrence, so kmsession=abc is stored as abc, and
                // a value without the prefix is stored unchanged.
                continuation.onReturn(this.bridge.dependencies.getKeyManagerAuthenticationManager().set(new KeyManagerAuthentication(OffsetDateTimeConverterKt.now(), this.first.replace("kmsession=", ""), this.second), continuation));
                return;
            default:
                // The two trailing nulls fill the remaining PodAuthentication fields; skey= is
                // stripped in the same way as the key manager prefix.
                continuation.onReturn(this.bridge.dependencies.getPodAuthenticationManager().set(new PodAuthentication(OffsetDateTimeConverterKt.now(), this.first.replace("skey=", ""), this.second, null, null), continuation));
        }
    }

}
