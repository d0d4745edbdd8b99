/*
 * Loads the back-arrow drawable for a context through ContextCompat; the result is nullable, so
 * callers must handle null.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;

public class UIUtils {
    @Nullable
    public static Drawable getBackArrow(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_back_arrow);
    }
}
