package com.torrotra.android.pubnub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.MessageByIdRequest;
import com.torrotra.android.core.api.response.DataResponse;

import rx.Observable;
import app.tasks.ActionDispatcher;

/**
 * Class is responsible for following message / thread request
 */
public class FollowingMessageRequestManager extends NonObservingBaseManager<FollowingMessageRequestManager.IMessageListener> {
    /**
     * Callbacks are keyed only by the message id passed to retrieveFollowingMessage.
     */
    public interface IMessageListener {

        /**
         * Callback for new message arrive.
         *
         * @param messageId the message Id of the thread get a new message
         */
        void onNewFollowingMessageArrive(@NonNull final String messageId);

        /**
         * Callback for new message failed to retrieve.
         *
         * @param messageId the message Id of the thread get a new message
         */
        void onNewFollowingMessageRetrieveFailed(@NonNull final String messageId);
    }

    public FollowingMessageRequestManager() {
        super(IMessageListener.class);
    }

    /**
     * Looks in the local cache first; ActionDispatcher gets this manager and the id along with the
     * lookup result.
     */
    public void retrieveFollowingMessage(@NonNull final String messageId) {
        Observable getCachedMessage = DataServer.instance().getChannelMessageWithIdAsync(messageId);
        getCachedMessage.subscribe(new ActionDispatcher(this, messageId));
    }

    /**
     * Notifies all listeners of the following message when it is cached; otherwise requests it from the server
     * and notifies the listeners when that request fails.
     *
     * @param manager the manager whose listeners are notified.
     * @param messageId the message Id.
     * @param cachedMessage the cached message, or null when it isn't cached.
     */
    public static void deliverFollowingMessage(@NonNull final FollowingMessageRequestManager manager,
                                          @NonNull final String messageId,
                                          @Nullable final Message cachedMessage) {
        // A cached message is announced straight away, with no server request.
        if (cachedMessage != null) {
            manager.allListeners().onNewFollowingMessageArrive(messageId);
            return;
        }
        final MessageByIdRequest request = new MessageByIdRequest(messageId);
        // A failed request and a response flagged as an error both end in the same failure
        // callback.
        DataServer.instance().execute(request).subscribe(new FollowingMessageCallback(manager) {
            // Completion alone notifies nobody; results come only through onNext or onError.
            @Override
            public void onCompleted() {}

            @Override
            public void onError(final Throwable e) {
                manager.allListeners().onNewFollowingMessageRetrieveFailed(messageId);
            }

            @Override
            public void onNext(final DataResponse dataResponse) {
                if (dataResponse.isError()) {
                    manager.allListeners().onNewFollowingMessageRetrieveFailed(messageId);
                } else {
                    // Success is not announced here: the settings are loaded first and the
                    // response goes on with them to MessageRetrievalCallback.
                    final Observable settingsSubscription = DataServer.instance().getSettingsAsync();
                    settingsSubscription.subscribe(new MessageRetrievalCallback(this, messageId, dataResponse));
                }

            }
        });
    }
}
