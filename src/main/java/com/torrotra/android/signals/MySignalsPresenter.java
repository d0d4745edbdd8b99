/*
 * Presents one channel's signal messages. It keeps a ChannelMessagesManager fed with at most that
 * channel, and is registered as the manager's listener from construction until onDestroyed. After
 * each load or loadMore request it tells the view that loading has started.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;

import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;

import java.util.ArrayList;
import java.util.Collections;

public class MySignalsPresenter extends SignalMessagesPresenter {

    @NonNull
    public final ChannelMessagesManager messagesManager;

    public final String channelId;

    public MySignalsPresenter(String channelId) {
        this.channelId = channelId;
        // Starts with no channels; load fills the list.
        messagesManager = new ChannelMessagesManager(new ArrayList<Channel>());
        messagesManager.addListener(this);
    }

    @Override
    public void load() {
        // The channel is read on each load, so an edited signal's rules are the ones searched.
        Channel channel = DataServer.instance().getChannelForId(channelId);
        messagesManager.setChannels(
            channel != null ? Collections.singletonList(channel) : Collections.emptyList());
        messagesManager.load();
        getView().onLoadingStarted();
    }

    @Override
    public void loadMore(boolean forceLoad) {
        messagesManager.loadMore(forceLoad);
        getView().onLoadingStarted();
    }

    @Override
    public void onDestroyed() {
        // Undoes the registration made in the constructor.
        messagesManager.removeListener(this);
        super.onDestroyed();
    }
}
