/*
 * Plugs a PostMessagesManager for the given channel into the shared post-messages presenter, which
 * calls getMessagesManager.
 */
package com.torrotra.android.posts;

import androidx.annotation.NonNull;

import com.torrotra.android.channels.BaseChannelMessagesManager;

public class PostMessagesPresenter extends BasePostMessagesPresenter {

    public PostMessagesPresenter(@NonNull String channelId) {
        super(channelId);
    }

    @NonNull
    @Override
    public BaseChannelMessagesManager getMessagesManager(@NonNull String channelId) {
        return new PostMessagesManager(channelId);
    }
}
