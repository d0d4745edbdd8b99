/*
 * Routes taps on an entity inside a bubble's text, and long presses on that text, to the message
 * listener of the bubble holder given at construction. Each call looks the listener up at that
 * moment and does nothing when it is null.
 */
package com.torrotra.android.conversations.rows;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.formatting.OnEntityClickListener;
import com.torrotra.android.utils.spannable.SymphonyCustomClickLinkMovementMethod;

public final class BubbleEntityClickListener implements SymphonyCustomClickLinkMovementMethod.OnTextViewClickMovementListener, OnEntityClickListener {
    public final ConversationBubbleViewHolder bubbleHolder;

    @Override
    public void onEntityClick(Entity entity) {
        ConversationBubbleViewHolder holder = this.bubbleHolder;
        int state = ConversationBubbleViewHolder.DEFAULT_STATE;
        OnMessageClickListener messageListener = holder.getMessageListener();
        if(messageListener != null) {
            messageListener.onEntityClick(entity);
        }

    }

    @Override
    public void viewOnLongPress() {
        ConversationBubbleViewHolder holder = this.bubbleHolder;
        int state = ConversationBubbleViewHolder.DEFAULT_STATE;
        OnMessageClickListener messageListener = holder.getMessageListener();
        if(messageListener != null) {
            // The adapter position is read when the press happens, so the callback gets the row's
            // current position rather than the one at the time the listener was created.
            messageListener.onMessageLongClick(holder.getAdapterPosition());
        }

    }

    public BubbleEntityClickListener(ConversationBubbleViewHolder bubbleHolder, int id) {
        this.bubbleHolder = bubbleHolder;
    }
}
