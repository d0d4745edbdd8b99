/*
 * Rx completion action with two uses, chosen by constructor. Kind 0 puts a saved body back on a
 * message and sends it through ConversationsManager.sendMessageAndNotify with false. Kind 1 passes
 * a text and a message to PrefetchMessagesManager.handleNewMessage with true.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.core.api.coreObjects.Message;

public final class ConversationsRunnable
    implements rx.functions.Action0
{
    public final int kind;
    public final Object target;
    public final Message message;
    public final String text;

    public ConversationsRunnable(ConversationsManager conversationsmanager, Message message, String s)
    {
        kind = 0;
        target = conversationsmanager;
        this.message = message;
        text = s;
    }

    public ConversationsRunnable(PrefetchMessagesManager prefetchmessagesmanager, String s, Message message)
    {
        kind = 1;
        target = prefetchmessagesmanager;
        text = s;
        this.message = message;
    }

    @Override
    public final void call()
    {
        switch(kind)
        {
        case 0:
            ConversationsManager conversationsmanager = (ConversationsManager)target;
            Message message1 = message;
            String s1 = text;
            // Runs after the message was stored with its unencrypted body, so this puts back the
            // body that was held before storing, ahead of the send.
            message1.body = s1;
            conversationsmanager.sendMessageAndNotify(message1, false);
            break;

        default:
            ((PrefetchMessagesManager)target).handleNewMessage(text, message, true);
            break;
        }
    }
}
