/*
 * Packs three deferred jobs into one Action0, and the kind set by each constructor picks the job:
 * kinds 0 and 1 tell the listeners of a notifier's manager that a message arrived or should be
 * prefetched, and kind 2 asks a MessageRequestManager for newer messages of a stream. call() casts
 * the untyped owner and payload fields back according to kind, so each kind must be built only
 * through its own constructor.
 */
package com.torrotra.android.pubnub;

import com.torrotra.android.core.api.coreObjects.StreamData;

import rx.functions.Action0;

/*
 * Notifies message listeners, or fetches newer messages of a stream
 */
public final class MessageEventAction implements Action0 {

    /**
     * Selects the branch in call(): 0 is arrival, 1 is prefetch and 2 is fetching newer messages.
     * Only the constructors set it.
     */
    public final int kind;

    public final Object payload;
    public final Object owner;

    /**
     * For kind 2 this holds the StreamDataHaash argument, which call() passes on as the reference
     * id rather than as a thread id.
     */
    public final String threadId;

    public MessageEventAction(final MessageArrivalNotifier notifier, final String threadId, final String payload) {
        kind = 0;
        owner = notifier;
        this.threadId = threadId;
        this.payload = payload;
    }
    public MessageEventAction(final MessagePrefetchNotifier notifier, final String threadId, final String payload) {
        kind = 1;
        owner = notifier;
        this.threadId = threadId;
        this.payload = payload;
    }
    public MessageEventAction(final MessageRequestManager requestmanager, final StreamData s, final String StreamDataHaash) {
        kind = 2;
        owner = requestmanager;
        payload = s;
        threadId = StreamDataHaash;
    }
    @Override
    public final void call() {
        switch (kind) {
            case 0:
                final MessageArrivalNotifier messageArrivalNotifier = (MessageArrivalNotifier) owner;
                final String arrivedThreadId = threadId;
                final String arrivedMessageId = (String) payload;
                messageArrivalNotifier.manager.allListeners().onNewMessageArrive(arrivedThreadId, arrivedMessageId);
                break;

            case 1:
                final MessagePrefetchNotifier messagePrefetchNotifier = (MessagePrefetchNotifier) owner;
                final String prefetchThreadId = threadId;
                final String prefetchMessageId = (String)payload;
                messagePrefetchNotifier.manager.allListeners().onPrefetchMessage(prefetchThreadId, prefetchMessageId);
                break;

            default:
                final MessageRequestManager messageRequestManager = (MessageRequestManager) owner;
                // The thread to query comes from the stream inside the StreamData payload, and the
                // stored threadId field serves as the reference point. The 5 caps how many newer
                // messages are requested, and MessageResponseAction kind 2 handles the response.
                final String streamThreadId = ((StreamData) payload).stream.threadId;
                final String referenceId = threadId;
                messageRequestManager.fetchMessagesNewer(streamThreadId, referenceId, 5, null).subscribe(new MessageResponseAction(messageRequestManager, 2));
                break;
        }
    }
}
