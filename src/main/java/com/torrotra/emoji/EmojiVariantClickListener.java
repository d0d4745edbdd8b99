/*
 * Click handler for one emoji shown in an EmojiVariantPopup; on click it passes that emoji, along
 * with the popup's root item view, to the popup's click listener.
 */
package com.torrotra.emoji;

import android.view.View;

import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.listeners.OnEmojiClickListener;

public final class EmojiVariantClickListener implements View.OnClickListener {

  public final Emoji emoji;

  public final EmojiVariantPopup popup;

  public EmojiVariantClickListener(final EmojiVariantPopup popup, final Emoji emoji) {
    this.popup = popup;
    this.emoji = emoji;
  }

  @Override
  public void onClick(View view) {
    OnEmojiClickListener listener = this.popup.listener;
    EmojiItemView emojiView = this.popup.rootView;
    // Both values are read from the popup at click time; if either is null, the click is dropped
    // and no callback runs.
    if (listener != null && emojiView != null) {
      listener.onEmojiClick(emojiView, this.emoji);
    }
  }
}
