/*
 * Collects decrypted messages from one server page, then hands them to the manager's storage steps
 * once the stream ends. On completion it inserts the page into the local store for the manager's
 * channel and runs removeDeletedMessages with the page's range, type and limit.
 * InsertCompletionAction follows after that. A decoding error goes to the manager's error handler.
 */
package com.torrotra.android.channels;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.TimestampRange;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
class MessagePageSubscriber extends Subscriber<Message> {
    public final BaseChannelMessagesManager manager;
    public final BaseChannelMessagesManager.LoadType loadType;
    public final TimestampRange range;
    public final int limit;
    public final List<Message> messages = new ArrayList();

    public MessagePageSubscriber(BaseChannelMessagesManager manager, BaseChannelMessagesManager.LoadType loadType, TimestampRange range, int limit) {
        this.manager = manager;
        this.loadType = loadType;
        this.range = range;
        this.limit = limit;
    }

    @Override
    public void onCompleted() {
        // loading is cleared as soon as decoding ends, before the insert finishes, and only for
        // full loads.
        if (this.loadType == BaseChannelMessagesManager.LoadType.CURRENT) {
            this.manager.loading = false;
        }
        final String threadId = this.manager.getChannelId();

        rx.Completable completable = DataServer.instance().insertMessagesForChannelAsync(this.messages, threadId)
                .andThen(this.manager.removeDeletedMessagesAsync(threadId, this.loadType, this.range, this.limit, this.messages));
        completable.subscribe(new InsertCompletionAction(this, this.range, this.loadType));
    }

    @Override
    public void onError(Throwable throwable) {
        this.manager.handleLoadError();
    }

    @Override
    public void onNext(Message message) {
        this.messages.add(message);
    }
}
