/*
 * Adapts either a pod information edit or an entitlement refresh to a Completable. On each
 * subscription it wraps the subscriber in a CompleteContinuation, starts the chosen operation with
 * it and passes the operation's return value to onReturn.
 */
package com.torrotra.android.session;

import com.torrotra.android.utils.CompleteContinuation;
import com.torrotra.modules.usecase.RefreshEntitlementUseCase;

import rx.CompletableSubscriber;
// kind 0 commits a pod information edit, 1 refreshes the entitlements
public final class SessionCommitAction implements rx.Completable.OnSubscribe {

    /**
     * Held as Object; each constructor sets kind and target together, so the cast in call always
     * matches the stored type.
     */
    public final Object target;

    public final int kind;

    public SessionCommitAction(SessionManagerBridgeImpl.PodInformationEditorImpl editor) {
        this.kind = 0;
        this.target = editor;
    }

    public SessionCommitAction(RefreshEntitlementUseCase useCase) {
        this.kind = 1;
        this.target = useCase;
    }

    @Override
    public final void call(CompletableSubscriber obj) {
        CompleteContinuation continuation = new CompleteContinuation(obj);
        switch (this.kind) {
            case 0:
                continuation.onReturn(((SessionManagerBridgeImpl.PodInformationEditorImpl) this.target).editor.commit(continuation));
                return;
            default:
                continuation.onReturn(((RefreshEntitlementUseCase) this.target).invoke(continuation));
        }
    }

}
