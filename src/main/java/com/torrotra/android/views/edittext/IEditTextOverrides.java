/*
 * Hooks that EditTextInjection forwards without marking them final, so a subclass of it can
 * replace them; EditTextWrapper implements each one by calling the AppCompatEditText superclass
 * version.
 */
package com.torrotra.android.views.edittext;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IEditTextOverrides {
    int getAutofillType();
    int getExtendedPaddingBottom();
    int getExtendedPaddingTop();

    @Nullable
    InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs);
    void onDetachedFromWindow();
    boolean onKeyDown(int keyCode, @NonNull KeyEvent event);
    /**
     * An implementation that does not call through must still set a measured size.
     */
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    void onSelectionChanged(int start, int end);
    boolean onTextContextMenuItem(int i);
}
