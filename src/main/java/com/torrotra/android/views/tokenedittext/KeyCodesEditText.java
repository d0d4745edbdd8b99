/*
 * An edit-text wrapper whose key and input-connection handling comes from a
 * KeyCodesEditTextInjection. The injection is built on first use from this view and its
 * super-edit-text accessor. setListener goes through that same instance, so the backspace listener
 * reaches the object that handles key events.
 */
package com.torrotra.android.views.tokenedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.views.edittext.EditTextWrapper;

public class KeyCodesEditText extends EditTextWrapper implements IKeyCodesEditText {

  @Nullable
  public KeyCodesEditTextInjection editTextInjection;

  public KeyCodesEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void setListener(
      @NonNull BackspaceAtLastItemPressedListener backspaceAtLastItemPressedListener) {
    getEditTextInjection().setListener(backspaceAtLastItemPressedListener);
  }

  @NonNull
  @Override
  public KeyCodesEditTextInjection getEditTextInjection() {
    // The injection is created once here and cached in the field for every later call.
    if (editTextInjection == null) {
      editTextInjection = new KeyCodesEditTextInjection(this, getSuperEditText());
    }
    return editTextInjection;
  }
}
