/*
 * Presenter for one channel's posts: getMessagesManager looks the channel up by id on the
 * DataServer singleton and gives a ChannelMessagesManager a list holding just that channel.
 */
package com.torrotra.android.following;

import androidx.annotation.NonNull;

import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.posts.BasePostMessagesPresenter;

import java.util.Collections;

public class FollowingContainerPresenter extends BasePostMessagesPresenter {

  public FollowingContainerPresenter(@NonNull String channelId) {
    super(channelId);
  }

  @Override
  @NonNull
  public BaseChannelMessagesManager getMessagesManager(@NonNull String channelId) {
    Channel channel = DataServer.instance().getChannelForId(channelId);
    // singletonList gives a fixed one-element list, so the manager sees exactly this one channel.
    return new ChannelMessagesManager(Collections.singletonList(channel));
  }
}
