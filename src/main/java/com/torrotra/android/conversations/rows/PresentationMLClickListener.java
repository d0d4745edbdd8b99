/*
 * Forwards a tap on the open-rich-message view to the holder's message listener, with the id of
 * the message captured when this listener was built. The listener is looked up at click time, and
 * the tap does nothing when it is null.
 */
package com.torrotra.android.conversations.rows;

import android.view.View;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.views.SingleClickListener;

class PresentationMLClickListener extends SingleClickListener {
  @NonNull private final Message message;
  private final ConversationBubbleViewHolder holder;

  public PresentationMLClickListener(ConversationBubbleViewHolder holder, Message message) {
    this.holder = holder;
    this.message = message;
  }

  @Override
  public void onClicked(@NonNull View v) {
    if (holder.getMessageListener() != null) {
      holder.getMessageListener().onPresentationMLClick(message.messageId);
    }
  }
}
