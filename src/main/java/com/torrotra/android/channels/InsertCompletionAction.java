/*
 * Runs once a server page has been stored and stale messages removed. An empty page marks the
 * manager as having no more messages. It then sets fetched and reads the local store again, so
 * listeners receive the merged list with fetched true.
 */
package com.torrotra.android.channels;

import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.utils.CollectionUtils;

import rx.functions.Action0;
public final class InsertCompletionAction implements Action0 {
    public final MessagePageSubscriber owner;
    public final TimestampRange range;
    public final BaseChannelMessagesManager.LoadType loadType;

    @Override
    public final void call() {
        final TimestampRange range2 = this.range;
        final BaseChannelMessagesManager.LoadType loadType2 = this.loadType;
        final BaseChannelMessagesManager manager = this.owner.manager;
        if (CollectionUtils.isEmpty(this.owner.messages)) {
            manager.hasMore = false;
        }
        manager.fetched = true;
        // Uses the same range and load type as the server request, so the re-read merges the same
        // way as the first local read.
        manager.fetchMessages(range2, loadType2);
    }

    public InsertCompletionAction(MessagePageSubscriber pageSubscriber, TimestampRange timestampRange, BaseChannelMessagesManager.LoadType loadType) {
        this.owner = pageSubscriber;
        this.range = timestampRange;
        this.loadType = loadType;
    }
}
