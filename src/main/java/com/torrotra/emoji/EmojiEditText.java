/*
 * Text field that the emoji keyboard types into, with its behaviour held in an
 * EmojiEditTextInjection. The constructor runs the injection's init, and backspace is passed on to
 * the injection.
 */
package com.torrotra.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.views.edittext.EditTextWrapper;

/**
 * Edit text the emoji keyboard types into; its behaviour lives in an EmojiEditTextInjection.
 */
public class EmojiEditText extends EditTextWrapper implements IEmojiEditText {

  public EmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public void init(@Nullable AttributeSet attrs) {
    // The attributes are not passed on; only the injection's own init runs.
    getEditTextInjection().init();
  }

  @NonNull
  @Override
  public EmojiEditTextInjection getEditTextInjection() {
    // Built on first use from this view and its underlying edit text, then reused on every later
    // call.
    if (injection == null) {
      injection = new EmojiEditTextInjection(this, getSuperEditText());
    }
    return (EmojiEditTextInjection) injection;
  }

  @Override
  public void backspace() {
    getEditTextInjection().backspace();
  }
}
