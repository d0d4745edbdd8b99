package com.torrotra.android.pubnub;

import com.torrotra.android.core.api.coreObjects.Message;

import rx.Subscriber;

/**
 * Receives the decrypted messages of prefetched messages; it tells the listeners once they are in the store (see {@link MessageEventAction}).
 */
public abstract class MessagePrefetchNotifier extends Subscriber<Message> {

    public final MessageRequestManager manager;

    public MessagePrefetchNotifier(MessageRequestManager manager) {
        this.manager = manager;
    }
}
