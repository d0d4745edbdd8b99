/*
 * Exposes one side of a MessageDetailListDiffCallback as a MessageProvider. Kind 0 reads messages
 * by position from the old list, and any other kind reads from the new list.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.core.api.coreObjects.Message;

public final class MessageDetailProvider
    implements MessageProvider
{
    public final int kind;
    public final MessageDetailListDiffCallback diffCallback;
    
    public MessageDetailProvider(MessageDetailListDiffCallback messagedetaillistdiffcallback, int s)
    {
        kind = s;
        diffCallback = messagedetaillistdiffcallback;
    }

    @Override
    public final Message getMessageAtPosition(int i)
    {
        switch(kind) {
        case 0:
            return diffCallback.getOldMessage(i);

        default:
            return diffCallback.getNewMessage(i);
        }
    }
}
