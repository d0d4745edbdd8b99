/*
 * Handles a tap on a quote by asking the holder's message listener to open the quoted original,
 * passing the quote's message id. The listener is looked up at click time, and the tap does
 * nothing when the adapter's listener is not an OnMessageClickListener.
 */
package com.torrotra.android.conversations.rows;

import android.view.View;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.views.SingleClickListener;

class QuoteClickListener extends SingleClickListener {
  @NonNull private final Quote quote;
  private final ConversationBubbleViewHolder holder;

  public QuoteClickListener(@NonNull ConversationBubbleViewHolder holder, @NonNull Quote quote) {
    super();
    this.holder = holder;
    this.quote = quote;
  }

  @Override
  public void onClicked(@NonNull View v) {
    final OnMessageClickListener messageListener = holder.getMessageListener();
    if (messageListener != null) {
      messageListener.onOriginalMessageClick(quote.getMessageId());
    }
  }
}
