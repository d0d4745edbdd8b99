package com.torrotra.emoji;

import com.torrotra.android.views.edittext.IEditText;

/**
 * An edit text that emoji can be typed into from the emoji keyboard.
 */
public interface IEmojiEditText extends IEditText {

  /**
   * Deletes one character or one whole emoji before the cursor, like the keyboard's delete key.
   */
  void backspace();
}
