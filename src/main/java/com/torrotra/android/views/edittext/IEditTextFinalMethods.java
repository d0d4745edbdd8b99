/*
 * Methods of the text field that EditTextInjection forwards unchanged and declares final. They
 * match the public EditText and View signatures, so EditTextWrapper satisfies nearly all of them
 * by inheritance and writes only asEditText and setMeasuredDimensionPublic itself.
 */
package com.torrotra.android.views.edittext;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IEditTextFinalMethods {
    void addTextChangedListener(@NonNull TextWatcher watcher);
    void append(@NonNull CharSequence text);

    @NonNull
    EditText asEditText();

    void clearFocus();
    boolean dispatchKeyEvent(@NonNull KeyEvent event);
    int getCompoundPaddingBottom();
    int getCompoundPaddingTop();

    @NonNull
    Context getContext();

    @Nullable
    ActionMode.Callback getCustomInsertionActionModeCallback();

    @Nullable
    ActionMode.Callback getCustomSelectionActionModeCallback();

    int getInputType();
    int getLineCount();
    int getLineHeight();
    int getMaxLines();
    int getMeasuredHeight();
    int getMeasuredWidth();
    int getSelectionEnd();
    int getSelectionStart();

    @NonNull
    Editable getText();

    @NonNull
    IBinder getWindowToken();

    boolean isInEditMode();
    int length();
    boolean requestFocus();
    void setCursorVisible(boolean visible);
    void setCustomInsertionActionModeCallback(@NonNull ActionMode.Callback actionModeCallback);
    void setCustomSelectionActionModeCallback(@NonNull ActionMode.Callback actionModeCallback);
    void setEnabled(boolean enabled);
    void setFilters(@NonNull InputFilter[] filters);
    void setHint(@NonNull CharSequence text);
    void setInputType(int type);
    void setMaxLines(int maxlines);
    /**
     * Public route to the protected View.setMeasuredDimension; a replacement onMeasure must call
     * it, or the framework throws IllegalStateException.
     */
    void setMeasuredDimensionPublic(int measuredWidth, int measuredHeight);
    void setOnFocusChangeListener(@NonNull View.OnFocusChangeListener listener);
    /**
     * The index must fall within 0..length(), as for EditText.setSelection.
     */
    void setSelection(int index);
    void setText(@Nullable CharSequence text);
    void setSelection(int start, int stop);
}
