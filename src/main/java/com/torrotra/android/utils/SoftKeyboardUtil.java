/*
 * Shows or hides the soft keyboard for an IEditText and moves focus to match. Hiding clears focus
 * first, and showing requests focus before asking the input method manager.
 */
package com.torrotra.android.utils;

import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.views.edittext.IEditText;

public final class SoftKeyboardUtil {
    public static void hideSoftKeyboard(@NonNull IEditText editText) {
        editText.clearFocus();
        // Looks up the input method service from the field's own context here, but from the
        // application context when showing.
        InputMethodManager inputMethodManager = (InputMethodManager)editText.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(@NonNull IEditText editText) {
        // Focus comes first because the input method shows for the focused view.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)BaseApp.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText.asEditText(), 1);
        }
    }
}
