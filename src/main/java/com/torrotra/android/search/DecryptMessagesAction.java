/*
 * When run, passes the message of every MessageMatch in the stored iterable to the manager's
 * decryptMessage. Elements are cast one by one, so a non-MessageMatch element throws
 * ClassCastException.
 */
package com.torrotra.android.search;

import com.torrotra.android.core.api.coreObjects.MessageMatch;

import rx.functions.Action0;

public final class DecryptMessagesAction implements Action0 {
    public final Iterable matches;
    public final MessageSearchManager manager;

    public DecryptMessagesAction(MessageSearchManager manager, Iterable matches) {
        super();
        this.manager = manager;
        this.matches = matches;
    }

    @Override
    public final void call() {
        for (MessageMatch match : (Iterable<MessageMatch>) matches) {
            manager.decryptMessage(match.message);
        }
    }
}
