/*
 * Channel-list version of the message manager: it serves one channel or several channels merged
 * into one feed. Its id is the single channel's id, or a fixed multi-channel id for any other
 * count. Server requests cover the whole channel list and are not sent while the list is empty.
 * setChannels changes the list in place, and a static helper counts the current user's channels.
 */
package com.torrotra.android.channels;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.channel.ChannelMessagesRequest;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
public class ChannelMessagesManager extends BaseChannelMessagesManager {
    @NonNull
    public final List<Channel> channels;

    public ChannelMessagesManager() {
        // Starts with an empty mutable list so setChannels can fill it later.
        this(new ArrayList());
    }

    @NonNull
    public static Observable<Integer> getSignalCount() {
        // Looks up the current user's id, then emits how many channels that user has.
        return DataServer.instance().getUserIdAsync().flatMap(userId -> DataServer.instance().getChannelsForUserAsync(userId).map(List::size));
    }

    @NonNull
    @Override
    // com.torrotra.android.channels.BaseChannelMessagesManager
    public String getChannelId() {
        // Zero channels, or two or more, share the fixed multi-channel id, so their stored
        // messages sit under one key.
        return this.channels.size() == 1 ? this.channels.get(0).getChannelId() : "feed_multi_channel_id";
    }

    @Override
    // com.torrotra.android.channels.BaseChannelMessagesManager
    public DataRequest getRequest(@NonNull TimestampRange timeRange, @NonNull BaseChannelMessagesManager.LoadType loadType, @NonNull String requestId, int limit) {
        // Load type and request id are not put into the request here; ServerDataRequestAction adds
        // them as extra properties afterwards.
        return new ChannelMessagesRequest(this.channels, Long.valueOf(timeRange.getFrom()), Long.valueOf(timeRange.getTo()), Integer.valueOf(limit));
    }

    @Override
    // com.torrotra.android.channels.BaseChannelMessagesManager
    public void loadServerData(@NonNull TimestampRange timeRange, @NonNull BaseChannelMessagesManager.LoadType loadType) {
        // With no channels no request is sent and requestIdsByType is left unchanged; no reply will
        // clear loading, so a full load clears it here.
        if (CollectionUtils.isEmpty(this.channels)) {
            if (loadType == BaseChannelMessagesManager.LoadType.CURRENT) {
                this.loading = false;
            }
            return;
        }

        super.loadServerData(timeRange, loadType);
    }

    /**
     * Replaces the contents rather than the reference, so a list passed to the constructor is
     * changed too.
     */
    public void setChannels(@NonNull List<Channel> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
    }

    public ChannelMessagesManager(@NonNull List<Channel> channels) {
        super();
        // Keeps the caller's list itself, not a copy.
        this.channels = channels;
    }
}
