package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class IdUtils {

    @NonNull
    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Turns a Base64 message id into the URL-safe form used in request paths ("+" to "-", "/" to
     * "_", without "=" padding).
     */
    @NonNull
    public static String recodeMessageId(@NonNull String messageId) {
        return UrlUtils.streamIdToPathString(messageId);
    }
}
