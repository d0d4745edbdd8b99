/*
 * Builds clipboard contents for plain text, URIs and chat messages, and reads a message ID back
 * out of a pasted clip. A copied message becomes one item holding its formatted plain text plus a
 * content URI whose last path segment is the encoded message ID. getMessageIdFromClipData accepts
 * a clip only if its description lists the custom MIME type and its first item's URI matches
 * uriMatcher, and then returns that segment.
 */
package com.torrotra.android.framework;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.formatting.MessageFormatterChain;

/**
 * Creates clip data objects. Copied messages carry their message ID
 * in the URI of the clip item.
 */
public class DefaultClipDataFactory implements IClipDataFactory {
    @VisibleForTesting
    public static final String COPY_MESSAGE_MIME_TYPE = "com.torrotra.android/COPY_SYMPHONY_MESSAGE";

    @VisibleForTesting
    public static final Uri COPY_MESSAGE_URI_BASE = Uri.withAppendedPath(Uri.parse("content://com.torrotra.android"), "copy_symphony_message");

    /**
     * The '*' matches exactly one path segment under the base and gives code 0; any other URI
     * returns NO_MATCH.
     */
    public final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH) {{
        addURI("com.torrotra.android", "copy_symphony_message/*", 0);
    }};

    @NonNull
    @Override
    public ClipData createClipDataFromMessage(@NonNull Message message) {
        SpannableStringBuilder spannableStringBuilder = MessageFormatterChain.nonInteractableChain().format(message);
        // If the formatter yields null, the item carries null text but still carries the ID URI.
        String plainTextMessage = spannableStringBuilder != null ? spannableStringBuilder.toString() : null;
        ClipData.Item item = new ClipData.Item(plainTextMessage, null /* intent */,
                // the message ID is read back from this URI in getMessageIdFromClipData
                Uri.withAppendedPath(COPY_MESSAGE_URI_BASE, Uri.encode(message.messageId)));
        return new ClipData(
                COPY_MESSAGE_CLIPBOARD_LABEL,
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN, COPY_MESSAGE_MIME_TYPE},
                item
                );
    }

    @NonNull
    @SuppressWarnings("deprecation")
    @Override
    public ClipData createClipDataFromPlainText(@Nullable String label, @Nullable String text) {
        return ClipData.newPlainText(label, text);
    }

    @NonNull
    @Override
    public ClipData createClipDataFromUrl(@NonNull String url, @NonNull Context context) {
        final Uri uri = Uri.parse(url);
        return ClipData.newUri(context.getContentResolver(), "URI", uri);
    }

    @Nullable
    @Override
    public String getMessageIdFromClipData(@Nullable ClipData clip) {
        if (clip == null) {
            return null;
        }
        if (!clip.getDescription().hasMimeType(COPY_MESSAGE_MIME_TYPE)) {
            return null;
        }
        ClipData.Item item = clip.getItemAt(0);
        if (item == null) {
            return null;
        }
        Uri clipUri = item.getUri();
        if (clipUri == null) {
            return null;
        }
        if (uriMatcher.match(clipUri) != 0) {
            return null;
        }
        // The segment comes back decoded, so an ID such as a/b, stored as a%2Fb, is returned as
        // a/b.
        return clipUri.getLastPathSegment();
    }
}
