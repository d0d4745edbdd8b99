/*
 * Routes PubNub message payloads by their chatType and optional event. With an undefined chat type
 * only MESSAGE_SUPPRESSION is handled, by loading the stored message asynchronously. With a known
 * chat type, alert events are re-posted on the EventBus. Social messages of instant chats and chat
 * rooms then go to the PrefetchMessagesManager, and POST messages go to the
 * FollowingMessageRequestManager. The handler registers itself as that manager's listener, so a
 * retrieved following message comes back through onNewFollowingMessageArrive.
 */
package com.torrotra.android.pubnub.handler;

import androidx.annotation.NonNull;

import com.torrotra.android.conversations.PrefetchMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.eventbus.FollowingMessageEvent;
import com.torrotra.android.eventbus.MentionAlertEvent;
import com.torrotra.android.eventbus.SignalAlertEvent;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.pubnub.FollowingMessageRequestManager;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import viewactions.ViewActionMethod;

public class MessagePayloadHandler implements PubNubPayloadHandler, FollowingMessageRequestManager.IMessageListener {
    public PrefetchMessagesManager prefetchMessagesManager;
    public FollowingMessageRequestManager followingMessageRequestManager;

    public MessagePayloadHandler() {
        this.prefetchMessagesManager = new PrefetchMessagesManager();
        this.followingMessageRequestManager = new FollowingMessageRequestManager();
        // Registering in the constructor means each handler instance is the listener for its own
        // following-message manager.
        followingMessageRequestManager.addListener(this);
    }

    @Override
    public boolean handle(@NonNull Map<String, ?> payload) {
        Map<String, ?> data = (Map) payload.get("data");
        if (data == null) {
            return false;
        }
        MessageChatType chatType = MessageChatType.fromString((String) payload.get("chatType"));
        final MapParser dataMap = new MapParser(data);
        // Event names are parsed with the StreamPayloadHandler.Event enum. An unknown name is
        // logged and leaves event null, so only the chat-type routing below applies.
        StreamPayloadHandler.Event event = null;
        String strEvent = dataMap.getStringValue("event");
        if (strEvent != null) {
            try {
                event = StreamPayloadHandler.Event.valueOf(strEvent);
            } catch (IllegalArgumentException e) {
                Log.w("Unsupported event type: %s", strEvent);
            }
        }
        if (chatType == MessageChatType.UNDEFINED && event == StreamPayloadHandler.Event.MESSAGE_SUPPRESSION) {
            String messageId = dataMap.getStringValue("messageId");
            if (messageId != null) {
                DataServer.instance().getMessageAsync(messageId).subscribe(new CallbackDispatcher(this));
            }
            // Returns true even when messageId is missing, so a suppression payload counts as
            // handled either way.
            return true;
        } else if (chatType != MessageChatType.UNDEFINED) {
            if (event != null) {
                // Alert events only post EventBus notifications and do not decide the result. For
                // example, chatType CHATROOM with event MENTION and type "socialmessage" posts a
                // MentionAlertEvent, prefetches the message and returns true. The same alert with
                // any other type returns false.
                switch (event) {
                    case SIGNALS_ALERT:
                        EventBus.getDefault().post(new SignalAlertEvent());
                        break;
                    case MENTION_ALERT:
                    case MENTION:
                        EventBus.getDefault().post(new MentionAlertEvent());
                        break;
                    case FOLLOWING_ALERT:
                        EventBus.getDefault().post(new FollowingMessageEvent(null));
                        break;
                    default:
                        break;
                }
            }

            final String type = dataMap.getStringValue("type");
            if ((MessageChatType.INSTANT_CHAT == chatType || MessageChatType.CHATROOM == chatType)
                    && "socialmessage".equals(type)) {
                String threadId = dataMap.getStringValue("threadId");
                String messageId = dataMap.getStringValue("messageId");
                String objectHash = dataMap.getStringValue("objectHash");
                prefetchMessagesManager.fetchMessages(threadId, messageId, objectHash, chatType);
                return true;
            } else if (MessageChatType.POST == chatType) {
                String messageId = dataMap.getStringValue("messageId");
                if (messageId != null) {
                    followingMessageRequestManager.retrieveFollowingMessage(messageId);
                }
                // POST payloads return true even without a messageId.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNewFollowingMessageArrive(@NonNull String messageId) {
        // This is the listener callback from the manager registered in the constructor. The stored
        // channel message is loaded by id and passed to ViewActionMethod.FOLLOWING_MESSAGE.
        DataServer.instance().getChannelMessageWithIdAsync(messageId).subscribe(ViewActionMethod.FOLLOWING_MESSAGE);
    }

    @Override
    public void onNewFollowingMessageRetrieveFailed(@NonNull String threadId) {

    }

}
