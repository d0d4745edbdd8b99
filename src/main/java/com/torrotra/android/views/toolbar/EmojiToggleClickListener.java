package com.torrotra.android.views.toolbar;

import android.view.View;

/**
 * OnClickListener for the emoji button, which switches between Emoji and SoftKeyBoard.
 */
final class EmojiToggleClickListener implements View.OnClickListener {

  private final EmojiKeyboardHelper emojiKeyboardHelper;

  EmojiToggleClickListener(EmojiKeyboardHelper emojiKeyboardHelper) {
    this.emojiKeyboardHelper = emojiKeyboardHelper;
  }


  @Override
  public final void onClick(View v) {
    // The clicked view is ignored; each click acts on the helper's current flag.
    emojiKeyboardHelper.toggleBetweenEmojiAndSoftKeyboard();
  }
}
