package com.torrotra.android.profanity;

import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.pubnub.MessageRequestManager;

import java.util.List;

import functional.Action;

/**
 * Receives the stream of fetched messages: prefetched messages (a list) or a retrieved message
 * (the whole response) go on to be decrypted and stored for that stream.
 */
public final class StreamLoadedAction implements Action {

    public final MessageRequestManager manager;
    public final String threadId;
    public final String messageId;
    /** A List of prefetched messages, or the DataResponse of a retrieval. */
    public final Object messages;

    public StreamLoadedAction(MessageRequestManager manager, String threadId, String messageId, List messages) {
        this.manager = manager;
        this.threadId = threadId;
        this.messageId = messageId;
        this.messages = messages;
    }

    public StreamLoadedAction(MessageRequestManager manager, String threadId, String messageId, DataResponse response) {
        this.manager = manager;
        this.threadId = threadId;
        this.messageId = messageId;
        this.messages = response;
    }

    @Override
    public final void call(Object streamData) {
        if (messages instanceof DataResponse) {
            MessageRequestManager.onMessageStreamLoaded(manager, threadId, messageId, (DataResponse) messages, (StreamData) streamData);
        } else {
            MessageRequestManager.onPrefetchStreamLoaded(manager, threadId, messageId, (List) messages, (StreamData) streamData);
        }
    }
}
