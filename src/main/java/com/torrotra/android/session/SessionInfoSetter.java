/*
 * Turns one string into a timestamped session record and stores it through the manager chosen by
 * kind, each time a Completable created on it is subscribed. SessionManagerBridgeImpl uses kind 0
 * for the key manager base URL, 1 for the messaging token, 2 for the current user id, 3 for the
 * trusted device token and 4 for the analytics anonymous id.
 */
package com.torrotra.android.session;

import com.torrotra.android.utils.CompleteContinuation;
import com.torrotra.modules.session.domain.AnalyticsInformation;
import com.torrotra.modules.session.domain.FirebaseAuthentication;
import com.torrotra.modules.session.domain.KeyManagerInformation;
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication;
import com.torrotra.modules.session.domain.UserInformation;
import com.torrotra.modules.time.OffsetDateTimeConverterKt;

import rx.CompletableSubscriber;
// kind selects the manager that stores the value
public final class SessionInfoSetter implements rx.Completable.OnSubscribe {

    public final int kind;

    /**
     * Stored as given; any prefix stripping happens in the caller, as it does for the trusted
     * device token.
     */
    public final String value;

    public final SessionManagerBridgeImpl bridge;

    public SessionInfoSetter(SessionManagerBridgeImpl bridge, String value, int index) {
        this.bridge = bridge;
        this.value = value;
        this.kind = index;
    }

    /**
     * Each record is stamped with OffsetDateTimeConverterKt.now() at the moment call runs, not
     * when this setter was constructed. The argument is cast to CompletableSubscriber and wrapped in a
     * CompleteContinuation.
     */
    @Override
    public final void call(CompletableSubscriber obj) {
        CompleteContinuation continuation = new CompleteContinuation(obj);
        switch (this.kind) {
            case 0:
                continuation.onReturn(this.bridge.dependencies.getKeyManagerInformationManager().set(new KeyManagerInformation(OffsetDateTimeConverterKt.now(), this.value), continuation));
                return;
            case 1:
                continuation.onReturn(this.bridge.dependencies.getFirebaseAuthenticationManager().set(new FirebaseAuthentication(OffsetDateTimeConverterKt.now(), this.value), continuation));
                return;
            case 2:
                // Kind 2 is the only kind here whose caller also chains a session refresh
                // afterwards.
                continuation.onReturn(this.bridge.dependencies.getUserInformationManager().set(new UserInformation(OffsetDateTimeConverterKt.now(), this.value), continuation));
                return;
            case 3:
                continuation.onReturn(this.bridge.dependencies.getTrustedDeviceAuthenticationManager().set(new TrustedDeviceAuthentication(OffsetDateTimeConverterKt.now(), this.value), continuation));
                return;
            // Kind 4 and any other unlisted value land here, so an unexpected index writes the
            // analytics record instead of failing.
            default:
                continuation.onReturn(this.bridge.dependencies.getAnalyticsInformationManager().set(new AnalyticsInformation(OffsetDateTimeConverterKt.now(), this.value), continuation));
        }
    }

}
