/*
 * Shows toasts from plain strings or string resources. The resource overloads resolve the text
 * through the given context and pass it to showToast(Context, String, int). The duration constants
 * hold the same values as Toast.LENGTH_LONG and Toast.LENGTH_SHORT, and the source-only Duration
 * annotation marks the parameters meant to take them.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToastUtils {
    public static final int TOAST_DURATION_LONG = 1;
    public static final int TOAST_DURATION_SHORT = 0;

    public static void showDefaultToast(@NonNull Context context, @StringRes int stringRes) {
        ToastUtils.showToast(context, context.getString(stringRes), TOAST_DURATION_SHORT);
    }

    public static void showMessageLengthLimitReached(@NonNull Context context, int maxLength) {
        // maxLength fills the resource string's placeholder through String.format, which uses the
        // default locale.
        Toast toast = Toast.makeText(context, String.format(context.getString(R.string.str_message_toolbar_character_limit_reached), maxLength), Toast.LENGTH_SHORT);
        // Centers the toast both ways.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(@NonNull Context context, @NonNull String message, @Duration int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToastNoNetwork(@NonNull Context context, @StringRes int stringRes) {
        // The toast appears only when NetworkUtils.isOnline reports a connection; offline the call
        // does nothing.
        if (NetworkUtils.isOnline(context)) {
            ToastUtils.showDefaultToast(context, stringRes);
        }
    }

    public static void showToast(@NonNull Context context, @StringRes int stringRes, @Duration int duration) {
        ToastUtils.showToast(context, context.getString(stringRes), duration);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {}
}
