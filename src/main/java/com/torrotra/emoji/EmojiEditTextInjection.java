package com.torrotra.emoji;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.torrotra.android.views.edittext.EditTextInjection;
import com.torrotra.android.views.edittext.IEditTextFinalMethods;
import com.torrotra.android.views.edittext.IEditTextOverrides;

/**
 * Behaviour behind EmojiEditText. Subclasses extend init() for their own setup.
 */
public class EmojiEditTextInjection extends EditTextInjection implements IEmojiEditText {

  public EmojiEditTextInjection(@NonNull IEditTextFinalMethods finalMethods, @NonNull IEditTextOverrides overrides) {
    super(finalMethods, overrides);
  }

  /**
   * Called once from the view's constructor. Emoji are plain unicode here, so nothing is needed.
   */
  public void init() {
  }

  @Override
  public void backspace() {
    // A delete key press removes a whole surrogate pair or sequence, unlike deleting one char.
    dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
  }
}
