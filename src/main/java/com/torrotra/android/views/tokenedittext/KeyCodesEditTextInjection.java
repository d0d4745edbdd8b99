/*
 * Reports backspace on an empty field to the registered listener. Two routes are covered. Hardware
 * key-down events are checked for KEYCODE_DEL. Soft keyboards delete through the input connection,
 * which is wrapped so deleteSurroundingText is checked too. On both routes the listener fires only
 * when the text length is zero, and it fires before the normal handling, which is then passed on
 * unchanged.
 */
package com.torrotra.android.views.tokenedittext;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.views.edittext.EditTextInjection;
import com.torrotra.android.views.edittext.IEditTextFinalMethods;
import com.torrotra.android.views.edittext.IEditTextOverrides;

public class KeyCodesEditTextInjection extends EditTextInjection implements IKeyCodesEditText {

  @Nullable
  public BackspaceAtLastItemPressedListener backspaceListener;

  public KeyCodesEditTextInjection(@NonNull IEditTextFinalMethods finalMethods, @NonNull IEditTextOverrides overrides) {
    super(finalMethods, overrides);
  }

  @Nullable
  @Override
  public InputConnection onCreateInputConnection(@NonNull EditorInfo editorInfo) {
    InputConnection originalReturn = super.onCreateInputConnection(editorInfo);
    // Every input connection handed out is wrapped, with mutable set to true. The wrapper forwards
    // all other calls to the original connection.
    return new InternalInputConnection(originalReturn, true);
  }

  @Override
  public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_DEL) {
        if (backspaceListener != null && getText().length() < 1) {
          backspaceListener.onBackspaceAtLastItemPressed();
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setListener(
      @NonNull BackspaceAtLastItemPressedListener backspaceAtLastItemPressedListener) {
    backspaceListener = backspaceAtLastItemPressedListener;
  }

  public class InternalInputConnection extends InputConnectionWrapper {  // No need to override any other methods as it's just a wrapper
    public InternalInputConnection(@Nullable InputConnection target, boolean mutable) {
      super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
      // Keyboards that delete by removing text rather than by sending key events arrive here. An
      // empty field triggers the listener whatever lengths are requested.
      if (backspaceListener != null && getText().length() < 1) {
        backspaceListener.onBackspaceAtLastItemPressed();
      }
      return super.deleteSurroundingText(beforeLength, afterLength);
    }
  }
}
