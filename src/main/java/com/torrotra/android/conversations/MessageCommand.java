/*
 * Carries one Message and acts in two roles. As an rx Action1 it receives the StreamData of the
 * message's stream and posts a MessageReceivedEvent on the default EventBus. That event carries
 * the room title for team threads, and its notification is turned off for muted streams. As an
 * IBaseView.Proxy.Method, invoke calls one IConversationsView method chosen by kind: 0 calls
 * showEFError, 1 showMessageStatus, 2 showReplyToMessage and any other value showDlpBadRequest.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.InAppNotificationEvent;
import com.torrotra.android.eventbus.MessageReceivedEvent;
import com.torrotra.android.utils.BooleanUtils;

import org.greenrobot.eventbus.EventBus;

public final class MessageCommand implements IBaseView.Proxy.Method, rx.functions.Action1 {
    // Selects the view method invoked with the message.
    public final int kind;
    public final Message message;

    @Override
    public void call(Object status) {
        Message message = this.message;
        // A null StreamData still posts an event, with a null title and shouldDisplayNotification
        // left as the event set it.
        StreamData streamData = (StreamData)status;
        // Room messages carry the room title in the notification.
        String itemTitle = streamData != null && streamData.stream.type == ConversationThread.ThreadType.ConversationThreadTeam
                ? streamData.getTitle() : null;
        InAppNotificationEvent event = new MessageReceivedEvent(streamData, message, itemTitle);
        // For example, a team stream with muted true gives an event with the room title and
        // shouldDisplayNotification false.
        if (streamData != null && BooleanUtils.nullToFalse(streamData.stream.muted)) {
            event.shouldDisplayNotification = false;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void invoke(Object view) {
        switch (this.kind) {
            default: {
                Message message = this.message;
                ((IConversationsView)view).showDlpBadRequest(message);
                return;
            }
            case 2: {
                Message message = this.message;
                ((IConversationsView)view).showReplyToMessage(message);
                return;
            }
            case 1: {
                Message message = this.message;
                ((IConversationsView)view).showMessageStatus(message);
                return;
            }
            case 0: 
        }
        // Kind 0 lands here.
        Message message = this.message;
        ((IConversationsView)view).showEFError(message);
    }

    public MessageCommand(Message message, int kind) {
        this.kind = kind;
        this.message = message;
    }
}
