/*
 * Routes a DataResponse from a message request by kind, using the thread_id and message_id that
 * fetchMessagesNewer stores on the request as additional properties. On success it loads the
 * thread's stream and hands it to StreamLoadedAction with either the messages list or the whole
 * response. On failure it reports to the manager's listeners. prefetchMessagesForThread creates
 * this action with kind 0.
 */
package com.torrotra.android.pubnub;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.profanity.StreamLoadedAction;

import java.util.List;

import functional.Action;

/**
 * Handles the response of a message request: kind 0 loads the stream of prefetched messages, kind 2 loads the
 * stream of a retrieved message, any other kind stores the retrieved stream.
 */
public final class MessageResponseAction implements Action {

    /**
     * Fixed at construction and never changed, so one instance always takes the same branch of
     * call.
     */
    public final int kind;

    public final MessageRequestManager manager;

    @Override
    public final void call(Object data) {
        switch (kind) {
            case 0: {
                final DataResponse response = (DataResponse) data;
                final String threadId = (String) response.getRequest().getAdditionalProperty("thread_id");
                final String messageId = (String) response.getRequest().getAdditionalProperty("message_id");
                // The thread id is needed to load the stream, so an error response or a missing
                // thread_id goes to the prefetch failure callback; threadId passed there may then
                // be null.
                if (!response.isError() && threadId != null) {
                    final List messages = (List) response.get("messages");
                    DataServer.instance().getStreamAsync(threadId)
                            .subscribe(new StreamLoadedAction(this.manager, threadId, messageId, messages));
                } else {
                    this.manager.allListeners().onPrefetchMessageFailed(threadId, messageId);
                }
                break;
            }
            case 2: {
                final DataResponse response = (DataResponse) data;
                final String threadId = (String) response.getRequest().getAdditionalProperty("thread_id");
                final String messageId = (String) response.getRequest().getAdditionalProperty("message_id");
                // Same check as kind 0, but the full response is handed on so
                // onMessageStreamLoaded can read its messages later; failures use the new-message
                // callback instead of the prefetch one.
                if (!response.isError() && threadId != null) {
                    DataServer.instance().getStreamAsync(threadId)
                            .subscribe(new StreamLoadedAction(this.manager, threadId, messageId, response));
                } else {
                    this.manager.allListeners().onNewMessageRetrieveFailed(threadId, messageId);
                }
                break;
            }
            // Every other kind, such as 1, passes the data straight to onMessageRetrieved, which
            // reads the same request properties itself and checks isError.
            default:
                MessageRequestManager.onMessageRetrieved(this.manager, (DataResponse) data);
                break;
        }
    }

    public MessageResponseAction(MessageRequestManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }
}
