/*
 * Rx subscriber callback that sends a result to ConversationsManager according to kind. Kinds 1,
 * 3, 5, 6 and 7 all pass a DataResponse to onMessagesLoadResponse. Kind 0 reports a sent message
 * to listeners, kind 2 reports that messages changed, kind 4 stores a message and then sends it,
 * and any other kind handles a send response.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;

public final class ConversationsResponseCallback
    implements rx.functions.Action1
{
    public final int kind;
    public final ConversationsManager manager;

    public ConversationsResponseCallback(ConversationsManager conversationsManager, int i)
    {
        kind = i;
        manager = conversationsManager;
    }

    @Override
    public final void call(Object obj)
    {
        switch (kind) {
        case 0:
            NonObservingBaseManager conversationsmanager = manager;
            Message message = (Message)obj;
            ((ConversationsManager.IConversationsManagerListener)conversationsmanager.allListeners()).onMessageSent(message);
            return;

        case 1:
            ConversationsManager.onMessagesLoadResponse(manager, (DataResponse)obj);
            return;

        case 2:
            manager.allListeners().onMessagesChanged();
            return;

        case 3:
            ConversationsManager.onMessagesLoadResponse(manager, (DataResponse)obj);
            return;

        case 4:
            ConversationsManager conversationsmanager4 = manager;
            Message message1 = (Message)obj;
            // The stored copy gets the unencrypted body. The original body is kept in s2, and
            // ConversationsRunnable puts it back before sending, so the insert completes first.
            String s2 = message1.body;
            message1.body = message1.unencryptedBody;
            conversationsmanager4.insertMessageAndUpdateLast(message1).subscribe(
                new ConversationsRunnable(conversationsmanager4, message1, s2));
            return;

        case 5:
            ConversationsManager.onMessagesLoadResponse(manager, (DataResponse)obj);
            return;

        case 6:
            ConversationsManager.onMessagesLoadResponse(manager, (DataResponse)obj);
            return;

        case 7:
            ConversationsManager.onMessagesLoadResponse(manager, (DataResponse)obj);
            return;

        default:
            // Kinds outside 0 to 7 reach receivedSendMessage.
            manager.receivedSendMessage((DataResponse)obj);
            return;
        }
    }
}
