/*
 * Keeps an in-memory, newest-first page of a channel's messages and keeps it in step with the
 * local store and the server. A load first reads the local store through fetchMessages and tells
 * listeners, while loadServerData sends a server request. MessagesResponseHandler receives the
 * reply, and MessagePageSubscriber collects the decrypted messages. Those messages are inserted
 * into the store and stale stored ones are removed, then InsertCompletionAction sets fetched and
 * reads the store again. requestIdsByType allows one server request in flight per load type.
 * Subclasses supply the channel id and build the request.
 */
package com.torrotra.android.channels;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscriber;
import rx.Observable;
public abstract class BaseChannelMessagesManager extends NonObservingBaseManager<BaseChannelMessagesManager.IChannelMessagesListener> {
    public static final long MAX_DATE = Long.MAX_VALUE;
    /**
     * Page size; the same value is written as the literal 10 in fetchMessages and in
     * ServerDataRequestAction.
     */
    public static final int NUM_MESSAGES = 10;
    @NonNull
    public final Map<LoadType, String> requestIdsByType = new HashMap();
    @NonNull
    @VisibleForTesting
    public final List<Message> mMessages = new ArrayList();
    /**
     * Set by load to block a second full load. Cleared on error, or when a CURRENT server page
     * finishes decoding.
     */
    public boolean loading = false;
    /**
     * Turned false by InsertCompletionAction when a server page comes back empty.
     */
    public boolean hasMore = true;
    /**
     * False while a load waits for server data; true once the server page has been stored and the
     * store re-read.
     */
    public boolean fetched = false;

    public interface IChannelMessagesListener {
        void onChannelMessagesLoadFailed(String channelId);
        void onChannelMessagesLoaded(String channelId, List<Message> messages, boolean hasMore, boolean fetched);
        void onKeyFetchStarted();
    }

    public enum LoadType {
        CURRENT,
        NEWER,
        OLDER
    }

    public BaseChannelMessagesManager() {
        super(IChannelMessagesListener.class);
    }

    /**
     * Returns the ids the local store lists for the channel within range that are absent from
     * existingIds, in the store's order. With stored ids a, b, c in range and existingIds {a, c},
     * the result is [b].
     */
    public final List<String> getNewMessageIds(HashSet<String> existingIds, String channelId, TimestampRange range) {
        ArrayList newIds = new ArrayList();
        for (String messageId : DataServer.instance().getMessagesIdsForChannel(channelId, range.getFrom(), range.getTo())) {
            if (!existingIds.contains(messageId)) {
                newIds.add(messageId);
            }
        }
        return newIds;
    }

    /**
     * Leaves requestIdsByType as it is; only loading and listeners are touched.
     */
    public final void handleLoadError() {
        this.loading = false;
        allListeners().onChannelMessagesLoadFailed(getChannelId());
    }

    /**
     * Reads up to 10 stored messages in range and merges them by load type: CURRENT replaces the
     * list, OLDER appends and NEWER prepends. Duplicates are then dropped, keeping the first copy,
     * and listeners get a copy of the list.
     */
    public final void fetchMessages(final TimestampRange range, final LoadType loadType) {
        DataServer.instance().getMessagesForChannelAsync(getChannelId(), range.getFrom(), range.getTo(), 10, true)
                .subscribe(new Subscriber<List<Message>>() {
            @Override
            public void onError(Throwable th) {
                BaseChannelMessagesManager.this.handleLoadError();
            }

            @Override
            public void onNext(List<Message> list) {
                switch (loadType) {
                    case CURRENT:
                        BaseChannelMessagesManager.this.mMessages.clear();
                        BaseChannelMessagesManager.this.mMessages.addAll(list);
                        break;
                    case OLDER:
                        BaseChannelMessagesManager.this.mMessages.addAll(list);
                        break;
                    case NEWER:
                        BaseChannelMessagesManager.this.mMessages.addAll(0, list);
                        break;
                    default:
                        break;
                }
                BaseChannelMessagesManager.this.removeDuplicates();
                BaseChannelMessagesManager.this.allListeners().onChannelMessagesLoaded(BaseChannelMessagesManager.this.getChannelId(), new ArrayList(BaseChannelMessagesManager.this.mMessages), BaseChannelMessagesManager.this.hasMore, BaseChannelMessagesManager.this.fetched);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Deletes stored messages that fall in the span the server response covers but are missing
     * from it. A short page, fewer than limit, means the server had nothing further, so that edge
     * stretches to 0 or Long.MAX_VALUE.
     */
    public void removeDeletedMessages(String channelId, LoadType loadType, TimestampRange range, int limit, List<Message> messages) {
        int size = messages.size();
        long to = Long.MAX_VALUE;
        // Messages are newest first, so the first element gives the newest ingestion date and the
        // last gives the oldest.
        long newestDate = size < limit ? Long.MAX_VALUE : messages.get(0).ingestionDate;
        long oldestDate = messages.size() < limit ? 0L : messages.get(messages.size() - 1).ingestionDate;
        long from = 0L;
        // Range covered by the server response; stored messages in it that the response lacks are removed
        switch (loadType) {
            case OLDER:
                to = range.getTo();
                // falls through
            case CURRENT:
                from = oldestDate;
                break;
            case NEWER:
                from = range.getFrom();
                to = newestDate;
                break;
            default:
                break;
        }
        // Example with limit 10 and ten messages dated 900 down to 100. CURRENT gives [100, MAX],
        // and OLDER gives [100, range.to]. NEWER gives [range.from, 900], or [range.from, MAX] on
        // a short page. An empty CURRENT reply gives [0, MAX], so every stored message in the
        // channel is deleted.
        TimestampRange timestampRange = new TimestampRange(from, to);
        HashSet<String> hashSet = new HashSet<>();
        List list = messages;
        // Collect message ids level by level until no further messages are left
        do {
            // If A shares B and B shares C, the set ends as {A, B, C} after three passes; a list
            // with no shared messages needs one pass.
            hashSet.addAll(Lists.transform(list, (Message m) -> m.messageId));
            com.google.common.base.Function<Message, Message> nested = m -> m.shareMessage;
            list = Lists.newArrayList(Iterables.filter(Lists.transform(list, nested), com.google.common.base.Predicates.notNull()));
        } while (list.size() > 0);
        // Ids of stored messages in the covered span that match neither a returned message nor any
        // message nested inside one.
        List<String> newMessageIds = getNewMessageIds(hashSet, channelId, timestampRange);
        if (CollectionUtils.isNotEmpty(newMessageIds)) {
            DataServer.instance().deleteMessagesFromChannel(newMessageIds);
        }
        if (CollectionUtils.isNotEmpty(newMessageIds)) {
            // Keeps the in-memory list matching the store by removing the same ids.
            Iterator<Message> it = this.mMessages.iterator();
            while (it.hasNext()) {
                if (newMessageIds.contains(it.next().messageId)) {
                    it.remove();
                }
            }
        }
        // This second pass checks only top-level ids, so ids kept above only because they appear
        // as nested shared messages are caught here and passed to deleteMessagesLink.
        List<String> newMessageIds2 = getNewMessageIds(new HashSet(Lists.transform(messages, m -> m.messageId)), channelId, timestampRange);
        if (CollectionUtils.isNotEmpty(newMessageIds2)) {
            DataServer.instance().deleteMessagesLink(newMessageIds2);
        }
    }

    @NonNull
    public rx.Completable removeDeletedMessagesAsync(String channelId, LoadType loadType, TimestampRange range, int limit, List<Message> messages) {
        rx.functions.Action0 action = () -> removeDeletedMessages(channelId, loadType, range, limit, messages);
        rx.Completable unused = rx.Completable.complete();
        return RxUtils.makeCompletable(rx.Completable.fromAction(action));
    }

    @NonNull
    public abstract String getChannelId();

    /**
     * Builds the server request for range and load type; ServerDataRequestAction always passes a
     * limit of 10.
     */
    public abstract DataRequest getRequest(TimestampRange range, LoadType loadType, String requestId, int limit);

    /**
     * Ignored while a full load is already running. It covers the whole time range and starts both
     * the local read and the server request.
     */
    public void load() {
        if (!this.loading) {
            this.loading = true;
            this.fetched = false;
            TimestampRange timeRange = new TimestampRange(0L, Long.MAX_VALUE);
            LoadType type = LoadType.CURRENT;
            fetchMessages(timeRange, type);
            loadServerData(timeRange, type);
        }
    }

    /**
     * Has no loading guard; repeated server requests of the same type are held back only by
     * requestIdsByType.
     */
    public void loadMore(boolean newer) {
        this.fetched = false;
        TimestampRange timeRange = getTimestampRangeToLoadMore(newer);
        LoadType type = newer ? LoadType.NEWER : LoadType.OLDER;
        fetchMessages(timeRange, type);
        loadServerData(timeRange, type);
    }

    /**
     * Skips sending when this load type already has a request in flight. Otherwise it records a
     * fresh id and builds the request on subscription. The request runs on the I/O scheduler, with
     * replies going to MessagesResponseHandler kind 0 and errors to kind 1.
     */
    public void loadServerData(@NonNull TimestampRange timeRange, @NonNull LoadType loadType) {
        if (this.requestIdsByType.containsKey(loadType)) {
            Log.d("Not loading server data because we believe we already have one request inflight for load type %s", loadType.name());
            return;
        }
        String uuid = UUID.randomUUID().toString();
        this.requestIdsByType.put(loadType, uuid);
        Observable.create(new ServerDataRequestAction(this, timeRange, loadType, uuid)).flatMap(r -> DataServer.instance().execute((DataRequest) r)).subscribeOn(RxScheduler.getIoScheduler()).subscribe(new MessagesResponseHandler(this, 0), new MessagesResponseHandler(this, 1));
    }

    /**
     * Keeps the first message per messageId, so for NEWER the prepended copy wins over an older
     * one.
     */
    private void removeDuplicates() {
        HashSet hashSet = new HashSet();
        Iterator<Message> it = this.mMessages.iterator();
        while (it.hasNext()) {
            Message next = it.next();
            if (hashSet.contains(next.messageId)) {
                it.remove();
            } else {
                hashSet.add(next.messageId);
            }
        }
    }

    /**
     * With stored dates from 500 (first) to 100 (last), newer gives [501, MAX] and older gives [0,
     * 99]. An empty list gives [0, MAX] in both directions.
     */
    public TimestampRange getTimestampRangeToLoadMore(boolean newer) {
        boolean isEmpty = this.mMessages.isEmpty();
        long from = 0L;
        long to = Long.MAX_VALUE;
        if (!isEmpty) {
            if (newer) {
                from = this.mMessages.get(0).ingestionDate + 1L;
            } else {
                to = this.mMessages.get(this.mMessages.size() - 1).ingestionDate - 1L;
            }
        }
        return new TimestampRange(from, to);
    }
}
