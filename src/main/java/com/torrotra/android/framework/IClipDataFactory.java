package com.torrotra.android.framework;

import android.content.ClipData;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;

/**
 * This factory creates {@link ClipData} Android clip data objects.
 */
public interface IClipDataFactory {
    /**
     * The same label is used for every copied-message clip. Other apps that read the clipboard can
     * see it, so it identifies clips built by createClipDataFromMessage.
     */
    String COPY_MESSAGE_CLIPBOARD_LABEL = "Symphony Message";

    /**
     * Create clip data
     * @param message message
     * @return clip data that is in the correct format accepted symphony types
     */
    @NonNull
    ClipData createClipDataFromMessage(@NonNull Message message);

    /**
     * @see ClipData#newPlainText(CharSequence, CharSequence)
     * @param label
     * @param text
     * @return Plain text clip data
     */
    @NonNull
    ClipData createClipDataFromPlainText(@Nullable String label, @Nullable String text);

    /**
     * Create clip data from URL and application context
     * @param url url
     * @param context application context
     * @return The clip data
     */
    @NonNull
    ClipData createClipDataFromUrl(@NonNull String url, @NonNull Context context);

    /**
     * Get message ID from clip data. Non message data object will return null
     * @param clip clip data
     * @return message id stored in the URI, otherwise null for non message objects.
     */
    @Nullable
    String getMessageIdFromClipData(@Nullable ClipData clip);
}
