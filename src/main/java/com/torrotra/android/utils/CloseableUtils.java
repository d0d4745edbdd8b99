package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableUtils {

    /**
     * Closes the closeable, ignoring null and any exception from close.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException ignored) {
            // Nothing left to do with a stream that cannot be closed.
        }
    }
}
