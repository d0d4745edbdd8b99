/*
 * Null-safe helpers for byte arrays.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ArrayUtils {

    /**
     * A zero-length array has no elements to change, so one instance serves every null.
     */
    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    @NonNull
    public static byte[] nullToEmpty(@Nullable byte[] array) {
        return array != null ? array : EMPTY_BYTE_ARRAY;
    }
}
