package com.torrotra.android.views.toolbar;

import android.view.View;

import com.torrotra.emoji.EmojiItemView;
import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.listeners.OnEmojiBackspaceClickListener;
import com.torrotra.emoji.listeners.OnEmojiClickListener;

/**
 * Pair of OnEmojiClickListener and Backspace click listener, and with a reference to the
 * EmojiKeyboardHelper that manages the input for the parent EmojiView.
 */
final class EmojiInputListener implements OnEmojiClickListener, OnEmojiBackspaceClickListener {

  private final EmojiKeyboardHelper keyboardHelper;

  EmojiInputListener(EmojiKeyboardHelper keyboardHelper) {
    this.keyboardHelper = keyboardHelper;
  }

  @Override
  public void onEmojiBackspaceClick(View v) {
    // without a cursor, move it to the end of the text before erasing
    EmojiKeyboardHelper keyboardHelper = this.keyboardHelper;
    // A negative start means there is no cursor. Moving the cursor to the end makes backspace act
    // at the end of the text.
    if (keyboardHelper.textComposer.getSelectionStart() < 0) {
      keyboardHelper.textComposer.setSelection(keyboardHelper.textComposer.getText().length());
    }

    keyboardHelper.textComposer.backspace();
  }

  @Override
  public void onEmojiClick(EmojiItemView emojiItemView, Emoji emoji) {
    // replace the current selection with the emoji, or append it when there is no cursor
    EmojiKeyboardHelper keyboardHelper = this.keyboardHelper;
    int start = keyboardHelper.textComposer.getSelectionStart();
    int end = keyboardHelper.textComposer.getSelectionEnd();
    if (start < 0) {
      // With no cursor, the emoji always goes at the end, whatever the selection end says.
      keyboardHelper.textComposer.append(emoji.getUnicode());
    } else {
      // Min and max handle a selection made backwards. A non-empty selection is replaced by the
      // emoji, and an empty one becomes an insertion.
      keyboardHelper.textComposer.getText().replace(Math.min(start, end), Math.max(start,
          end), emoji.getUnicode(), 0, emoji.getUnicode().length());
    }
  }
}
