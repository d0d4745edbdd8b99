/*
 * Defers one update of a message's suppressed flag in the local store, keyed by message id.
 */
package com.torrotra.android.core.api;

public final class MessageSuppressAction implements rx.functions.Action0 {

    public final LocalDataManager localDataManager;
    public final String           messageId;
    public final boolean          suppressed;

    public MessageSuppressAction( LocalDataManager localDataManager, String messageId, boolean suppressed ) {
        this.localDataManager = localDataManager;
        this.messageId = messageId;
        this.suppressed = suppressed;
    }

    @Override
    public void call() {
        // The stored flag is passed as given, so the same action sets or clears suppression
        // depending on how it was built.
        this.localDataManager.updateMessageSuppressByMessageId( this.messageId, this.suppressed );
    }
}
