/*
 * Turns nullable boxed numbers and numeric strings into primitives, using 0 in place of null or
 * unparseable input.
 */
package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

public class NumberUtils {

    public static double nullToZero(@Nullable Double d) {
        return d == null ? 0D : d;
    }

    public static long nullToZero(@Nullable Long l) {
        return l == null ? 0L : l;
    }

    public static int nullToZero(@Nullable Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * Integer.parseInt and Long.parseLong throw NumberFormatException for null, for malformed text
     * and for out-of-range values. All of these cases log a warning and return 0, which callers
     * cannot tell apart from a real 0.
     */
    public static int parseIntSafely(@Nullable String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.w(e, "Error while parsing '%s' to int.", value);
            return 0;
        }
    }

    public static long parseLongSafely(@Nullable String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Log.w(e, "Error while parsing '%s' to long.", value);
            return 0;
        }
    }
}
