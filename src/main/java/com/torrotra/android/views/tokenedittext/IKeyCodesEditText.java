/*
 * An edit-text contract extended with a way to register a listener for backspace pressed on empty
 * text.
 */
package com.torrotra.android.views.tokenedittext;

import androidx.annotation.NonNull;

import com.torrotra.android.views.edittext.IEditText;

public interface IKeyCodesEditText extends IEditText {

  void setListener(@NonNull BackspaceAtLastItemPressedListener backspaceAtLastItemPressedListener);
}
