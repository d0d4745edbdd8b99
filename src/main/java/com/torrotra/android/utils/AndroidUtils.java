/*
 * Small Android helpers: the file provider authority built from the package name, and hiding or
 * showing the soft keyboard for a view. The keyboard helpers do nothing for a null view or when
 * the input method service is missing.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;

public final class AndroidUtils {

    /**
     * Authority of the app's {@link com.torrotra.android.utils.fileprovider.MimeTypedFileProvider}.
     */
    @NonNull
    public static String getSymphonyFileProviderName() {
        // A FileProvider authority must match the one declared for the provider in the manifest,
        // so this suffix and the declaration have to change together.
        return BaseApp.getContext().getPackageName() + ".symphony.fileprovider";
    }

    public static void hideKeyboard(@Nullable View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The window token picks the window whose keyboard is closed; flags 0 hide it however
            // it was opened.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(@Nullable View view) {
        if (view == null) {
            return;
        }
        // The view takes focus first because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
