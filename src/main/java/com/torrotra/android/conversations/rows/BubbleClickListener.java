/*
 * One click listener class serves two row kinds, picked by the constructor used. On a not-owner
 * row it sends an avatar tap to the avatar listener with the message's user id. On an owner row it
 * sends a tap on the send-status icon to the message listener's onSendErrorClick with the whole
 * message. The type code set in each constructor decides both how the target is cast and which
 * callback runs.
 */
package com.torrotra.android.conversations.rows;

import android.view.View;

import com.torrotra.android.core.api.coreObjects.Message;

public final class BubbleClickListener implements View.OnClickListener
{
    public final int type;
    public final Object target;
    public final Message message;

    @Override
    public final void onClick(View view) {
        // Type 0 comes only from the not-owner constructor, so any other value means the target
        // came from the owner constructor and the cast in the default branch holds.
        switch(this.type) {
            case 0:
                ConversationNotOwnerViewHolder notOwnerHolder = (ConversationNotOwnerViewHolder)this.target;
                Message avatarMessage = this.message;
                int notOwnerFlags = ConversationNotOwnerViewHolder.NOT_OWNER_DEFAULT_STATE;
                OnAvatarClickListener avatarListener = notOwnerHolder.getAvatarListener();
                if(avatarListener != null) {
                    avatarListener.onAvatarClick(avatarMessage.userId);
                }

                return;
            default:
                ConversationOwnerViewHolder ownerHolder = (ConversationOwnerViewHolder)this.target;
                Message failedMessage = this.message;
                int ownerId = ConversationOwnerViewHolder.PLACEHOLDER_ID;
                // The listener is read on each click rather than stored, so a listener set on the
                // holder after binding is still used; with none set the tap does nothing.
                OnMessageClickListener messageListener = ownerHolder.getMessageListener();
                if(messageListener != null) {
                    messageListener.onSendErrorClick(failedMessage);
                }

        }
    }

    public BubbleClickListener(ConversationNotOwnerViewHolder target, Message message) {
        this.type = 0;
        this.target = target;
        this.message = message;
    }

    public BubbleClickListener(ConversationOwnerViewHolder target, Message message) {
        this.type = 1;
        this.target = target;
        this.message = message;
    }
}
