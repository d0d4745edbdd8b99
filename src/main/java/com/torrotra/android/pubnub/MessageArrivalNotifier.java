package com.torrotra.android.pubnub;

import com.torrotra.android.core.api.coreObjects.Message;

import rx.Subscriber;

/**
 * Receives the decrypted messages of a new message has been stored; it tells the listeners once the message is in the store (see {@link MessageEventAction}).
 */
public abstract class MessageArrivalNotifier extends Subscriber<Message> {

    public final MessageRequestManager manager;

    public MessageArrivalNotifier(MessageRequestManager manager) {
        this.manager = manager;
    }
}
