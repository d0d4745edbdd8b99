/*
 * Focus listener that dismisses the emoji panel through the shared EmojiKeyboardHelper when the
 * text field gains focus.
 */
package com.torrotra.android.views.toolbar;

import android.view.View;

/**
 * OnFocusChangeListener for the text field, which hides emoji when it gains focus.
 */
final class EmojiFocusChangeListener implements View.OnFocusChangeListener {

  private final EmojiKeyboardHelper emojiKeyboardHelper;

  EmojiFocusChangeListener(EmojiKeyboardHelper emojiKeyboardHelper) {
    this.emojiKeyboardHelper = emojiKeyboardHelper;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    EmojiKeyboardHelper emojiKeyboardHelper = this.emojiKeyboardHelper;
    // Acts only on gaining focus while the panel is showing; losing focus leaves both keyboards
    // alone.
    if (hasFocus && emojiKeyboardHelper.isShowingEmojiKeyboard()) {
      emojiKeyboardHelper.hideEmojiKeyboard();
    }
  }
}
