/*
 * Reacts to new-message notifications through its own MessageRequestManager, which the constructor
 * creates and registers this object with as a listener. fetchMessages asks that manager to
 * retrieve a message; while the app is in the background it also passes the stream's latest
 * message timestamp. When a message arrives, onNewMessageArrive loads it asynchronously into a
 * TaskAdapter together with both ids. handleNewMessage acts only while the app is visible: it
 * posts a chat tab badge update when forced, then loads the stream into a MessageCommand.
 */
package com.torrotra.android.conversations;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.eventbus.TabBadgeUpdateNeededEvent;
import com.torrotra.android.pubnub.MessageRequestManager;

import org.greenrobot.eventbus.EventBus;

import transport.TaskAdapter;

/**
 * Handles prefetching of new messages broadcast by PubNub. This manager doesn't hold any
 * references to the objects which create it. The handling of new messages arriving is
 * handled here.
 */
public class PrefetchMessagesManager implements MessageRequestManager.IMessageListener {

    public MessageRequestManager messageRequestManager;

    public PrefetchMessagesManager() {
        messageRequestManager = new MessageRequestManager();
        messageRequestManager.addListener(this);
    }

    public final void handleNewMessage(@NonNull String streamId, @NonNull Message message, boolean forceNotification) {
        // While the app is hidden, the badge event is not posted and the stream is not loaded.
        if (!BaseApp.isAppVisible()) {
            return;
        }

        if (forceNotification) {
            EventBus.getDefault().post(new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.CHAT));
        }

        // The loaded stream is passed to a MessageCommand that holds the message and the code 4.
        DataServer.instance().getStreamAsync(streamId).subscribe(new MessageCommand(message, 4));
    }

    public void fetchMessages(String streamId, String userId, String messageId, MessageChatType chatType) {
        // Only send this when in the background
        Long maxTimestampOfLastMessage = BaseApp.isAppVisible() ? null :
            DataServer.instance().getMaxTimestampOfLastMessage(streamId);
        // In the foreground the timestamp is null, so no lower bound is sent with the request.
        messageRequestManager.retrieveMessage(streamId, userId, messageId, chatType, maxTimestampOfLastMessage);
    }

    @Override
    public void onNewMessageArrive(String streamId, String messageId) {
        DataServer.instance().getMessageAsync(messageId).subscribe(new TaskAdapter(this, messageId, streamId));
    }

    @Override
    public void onNewMessageRetrieveFailed(String streamId, String messageId) {

    }

    @Override
    public void onPrefetchMessage(String streamId, String userId) {

    }

    @Override
    public void onPrefetchMessageFailed(String streamId, String userId) {

    }

}
