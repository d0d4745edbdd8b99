/*
 * Loads the user's channels through a SignalsManager, pairs each with messages from a per-channel
 * ChannelMessagesManager, and hands sorted copies to the view. Channel lists arrive flagged as
 * primary or secondary; each arrival rebuilds that list and its set of pending channel ids, and
 * each message result removes its id from the matching set. The primary list is delivered, and
 * loading reported finished, only once its pending set is empty. takeView starts a load, and
 * onDestroyed unregisters the presenter from every manager it listens to.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import comparators.ChannelComparators;

public class SignalsPresenter
extends BasePresenter<ISignalsView>
implements SignalsManager.ISignalsListener,
    BaseChannelMessagesManager.IChannelMessagesListener {

    /**
     * A null messages list means no result has arrived yet; onSignalsLoaded requests messages only
     * for primary entries still null, and a failed load sets an empty list instead.
     */
    public class ChannelWithMessages {
        @NonNull
        public final Channel channel;
        @Nullable
        public List<Message> messages;

        public ChannelWithMessages(@NonNull Channel channel) {
            this.channel = channel;
        }

        @NonNull
        public Channel getChannel() {
            return channel;
        }

        @Nullable
        public List<Message> getMessages() {
            return messages;
        }

        public void setMessages(@Nullable List<Message> messages) {
            this.messages = messages;
        }
    }

    /**
     * One manager per channel id, created on first need and then reused, so the presenter is added
     * as its listener only once.
     */
    @NonNull
    public Map<String, ChannelMessagesManager> channelManagers;
    @NonNull
    public List<ChannelWithMessages> primaryChannels;
    @NonNull
    public List<ChannelWithMessages> secondaryChannels;
    /**
     * Ids of primary channels whose messages are still awaited; with three channels and two
     * results in, one id remains and nothing is delivered.
     */
    @NonNull
    public Set<String> primaryPendingIds;
    @NonNull
    public Set<String> secondaryPendingIds;
    @NonNull
    public SignalsManager manager;

    public SignalsPresenter(@NonNull String userId) {
        super(new ISignalsView.Proxy());
        manager = new SignalsManager(userId);
        manager.addListener(this);

        channelManagers = new HashMap<String, ChannelMessagesManager>();
        primaryChannels = new ArrayList<ChannelWithMessages>();
        secondaryChannels = new ArrayList<ChannelWithMessages>();
        primaryPendingIds = new HashSet<String>();
        secondaryPendingIds = new HashSet<String>();
    }

    /**
     * Sorts a copy, so the stored order of primaryChannels stays as loaded; an empty primary list
     * is delivered at once.
     */
    public final void deliverPrimaryChannels() {
        if (primaryPendingIds.isEmpty()) {
            List<ChannelWithMessages> channels = new ArrayList<ChannelWithMessages>(primaryChannels);
            Collections.sort(channels, ChannelComparators.CHANNEL_COMPARATOR);
            getView().onSignalsLoaded(channels);
            getView().onLoadingFinished(true);
        }
    }

    /**
     * Every entry with a matching id gets the list; when no entry matches, nothing changes.
     */
    public final void setChannelMessages(@NonNull List<ChannelWithMessages> channels,
        @NonNull String channelId, @Nullable List<Message> messages) {
        for (ChannelWithMessages channelWithMessages : channels) {
            if (channelWithMessages.
                getChannel().getChannelId().equals(channelId)) {
                channelWithMessages.setMessages(messages);
            }
        }
    }

    @Override
    public void load() {
        manager.load();
        // The view is told loading started even when the manager ignores load() because a load is
        // already running.
        getView().onLoadingStarted();
    }

    @Override
    public void onChannelMessagesLoadFailed(String channelId) {
        // A failure gives an empty list only to primary entries still waiting, so entries that
        // already have messages keep them.
        for (ChannelWithMessages channelWithMessages : primaryChannels) {
            if (channelWithMessages.
                getChannel().getChannelId().equals(channelId)
                && (channelWithMessages.getMessages() == null)) {
                channelWithMessages.setMessages(new ArrayList<Message>());
            }
        }
        // The id is removed even if it was never pending; removing it is what lets delivery go
        // ahead.
        primaryPendingIds.remove(channelId);
        deliverPrimaryChannels();
    }

    @Override
    public void onChannelMessagesLoaded(String channelId,
        List<Message> messages, boolean shouldBeAcked,
        boolean primaryOrRegular) {
        // The flag picks which list and which pending set the messages belong to.
        if (primaryOrRegular) {
            setChannelMessages(primaryChannels, channelId, messages);
            primaryPendingIds.remove(channelId);
            deliverPrimaryChannels();
        } else {
            setChannelMessages(secondaryChannels, channelId, messages);
            secondaryPendingIds.remove(channelId);
            // The secondary list is delivered only when nothing is pending and it has entries, and
            // it never ends the loading state.
            if (secondaryPendingIds.isEmpty()) {
                if (! secondaryChannels.isEmpty()) {
                    List<ChannelWithMessages> channels =
                        new ArrayList<ChannelWithMessages>(secondaryChannels);
                    Collections.sort(channels, ChannelComparators.CHANNEL_COMPARATOR);
                    getView().onSignalsLoaded(channels);
                }
            }
        }
    }

    @Override
    public void onDestroyed() {
        // Removing the presenter stops further callbacks from the manager and from each cached
        // channel manager.
        manager.removeListener(this);
        for (ChannelMessagesManager channelManager :
            channelManagers.values()) {
            channelManager.removeListener(this);
        }
        super.onDestroyed();
    }

    @Override
    public void onKeyFetchStarted() {
        getView().onKeyFetchStarted();
    }

    @Override
    public void onSignalsLoadFailed() {
        getView().onSignalsLoadFailed();
        // A failed channel load ends the loading state with false.
        getView().onLoadingFinished(false);
    }

    @Override
    public void onSignalsLoaded(@NonNull List<Channel> channels,
        boolean primaryOrRegular) {
        // Only the list named by the flag is cleared, so the other list and its messages remain.
        if (primaryOrRegular) {
            primaryPendingIds.clear();
            primaryChannels.clear();
        } else {
            secondaryPendingIds.clear();
            secondaryChannels.clear();
        }
        for (Channel channel : channels) {
            final ChannelWithMessages channelWithMessages =
                new ChannelWithMessages(channel);
            if (primaryOrRegular) {
                primaryPendingIds.add(channel.getChannelId());
                primaryChannels.add(channelWithMessages);
            } else {
                secondaryPendingIds.add(channel.getChannelId());
                secondaryChannels.add(channelWithMessages);
            }
        }
        // Messages are requested for primary entries that have none, whichever list was rebuilt.
        // Managers are cached by channel id and reused, so each is registered only once; each
        // takes the channel as loaded now, so an edited signal's rules are the ones searched.
        for (ChannelWithMessages channelWithMessages : primaryChannels) {
            if (channelWithMessages.getMessages() == null) {
                ChannelMessagesManager channelManager = channelManagers.get(
                    channelWithMessages.getChannel().getChannelId());
                if (channelManager == null) {
                    channelManager = new ChannelMessagesManager(new ArrayList<Channel>());
                    channelManager.addListener(this);
                    channelManagers.put(channelWithMessages.
                        getChannel().getChannelId(), channelManager);
                }
                channelManager.setChannels(ImmutableList.of(channelWithMessages.getChannel()));
                channelManager.load();
            }
        }
        // An empty primary list loads no messages, so it is delivered here.
        if (primaryOrRegular && primaryChannels.isEmpty()) {
            deliverPrimaryChannels();
        }
    }

    /**
     * Creation and update results are ignored by this presenter.
     */
    @Override
    public void onSignalCreated(@NonNull Channel channel) { /* Not handled */ }

    @Override
    public void onSignalCreateError(int errorCode,
        @Nullable String errorMessage) { /* Not handled */ }

    @Override
    public void onSignalUpdated(@NonNull Channel channel) { /* Not handled */ }

    @Override
    public void onSignalUpdateError(int errorCode,
        @Nullable String errorMessage) { /* Not handled */ }

    @Override
    public void takeView(@NonNull ISignalsView view) {
        // The base class gets the view first, since load() reports onLoadingStarted through
        // getView().
        super.takeView(view);
        load();
    }
}
