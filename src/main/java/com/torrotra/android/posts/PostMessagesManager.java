/*
 * Loads the posts of one channel by extending the channel-messages manager. It supplies the
 * channel id and a PostMessagesRequest for each page of data.
 */
package com.torrotra.android.posts;

import androidx.annotation.NonNull;

import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.PostMessagesRequest;

public class PostMessagesManager extends BaseChannelMessagesManager {

    @NonNull
    public final String channelId;

    public PostMessagesManager(@NonNull String channelId) {
        this.channelId = channelId;
    }

    @NonNull
    @Override
    public String getChannelId() {
        return channelId;
    }

    /**
     * Builds the request from the range bounds, the channel and the limit only. The loadType and
     * threadID arguments are ignored, so every load type sends the same request.
     */
    @Override
    public DataRequest getRequest(TimestampRange range, LoadType loadType, String threadID, int limit) {
        return new PostMessagesRequest(channelId, range.getFrom(), range.getTo(), limit);
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    public void loadServerData(@NonNull TimestampRange range, @NonNull LoadType loadType) {

        super.loadServerData(range, loadType);
    }
}
