package com.torrotra.android.conversations;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;

import java.util.List;

/**
 * Gets the messages left in a stream after one is deleted, newest first, and makes the newest of
 * them the stream's last message; with none left, the stream's last message is cleared.
 */
public final class StreamMessagesAction implements rx.functions.Action1<List<Message>> {

    public final String streamId;
    public final int kind;

    public StreamMessagesAction(String streamId, int kind) {
        this.streamId = streamId;
        this.kind = kind;
    }

    @Override
    public void call(List<Message> messages) {
        DataServer.instance().updateLastMessages(messages, streamId, true);
    }
}
