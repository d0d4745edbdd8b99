/*
 * Starts channel loads, creations and updates through the DataServer singleton and subscribes a
 * SignalsResponseHandler to each result, whose kind code picks the branch: 0 update, 1 create, 2
 * server refresh, 3 channel list. The handler reports outcomes to the listeners registered on this
 * manager, and the loading flag links the two classes during a load.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.request.channel.CreateChannelRequest;
import com.torrotra.android.core.api.request.channel.UpdateChannelRequest;
import com.torrotra.android.core.api.request.channel.UserChannelsRequest;

import java.util.List;

public class SignalsManager
extends NonObservingBaseManager<SignalsManager.ISignalsListener> {

    public interface ISignalsListener {
        void onSignalsLoaded(@NonNull List<Channel> channels,
            boolean primaryChannels);
        void onSignalsLoadFailed();

        void onSignalCreated(@NonNull Channel channel);
        void onSignalCreateError(int errorCode, @Nullable String errorMessage);

        void onSignalUpdated(@NonNull Channel channel);
        void onSignalUpdateError(int errorCode, @Nullable String errorMessage);
    }

    @NonNull
    public final String userId;
    /**
     * True from load() until the server refresh answers; while true, a further load() does
     * nothing, and any channel list that arrives is reported as not primary.
     */
    public boolean loading;

    public SignalsManager() {
        // Uses the user id that the DataServer holds at construction time.
        this(DataServer.instance().getUserId());
    }

    public SignalsManager(@NonNull String userId) {
        super(ISignalsListener.class);
        loading = false;
        this.userId = userId;
    }

    public void createChannel(@NonNull Channel channel, boolean efV3Enabled) {
        // The request uses the DataServer's current user id, not the userId field.
        final String userId = DataServer.instance().getUserId();
        DataServer.instance().execute(
                new CreateChannelRequest(channel, userId, efV3Enabled)).subscribe(
                new SignalsResponseHandler(this, 1));
    }

    public void load() {
        if (loading)
            return;
        // Set before subscribing, so a cached list that arrives before the server answers is
        // reported with primary false.
        loading = true;
        // Cached channels first, then refresh from the server
        DataServer.instance().getChannelsForUserAsync(userId).subscribe(
            new SignalsResponseHandler(this, 3)
        );
        // The kind 2 handler clears the loading flag and, on success, fetches the channel list
        // again with kind 3, so that list arrives as primary.
        DataServer.instance().execute(
            new UserChannelsRequest(userId)).subscribe(
            new SignalsResponseHandler(this, 2)
        );
    }

    public void updateChannel(@NonNull Channel channel, boolean efV3Enabled) {
        final String userId = DataServer.instance().getUserId();
        DataServer.instance().execute(
                new UpdateChannelRequest(channel, userId, efV3Enabled)).subscribe(
                new SignalsResponseHandler(this, 0));
    }
}
