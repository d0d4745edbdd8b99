/*
 * Enumerates message chat types, each carrying the string it reports through getValue, here
 * identical to the constant name.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum MessageChatType implements IEnumStringBasedType {
    UNDEFINED("UNDEFINED"),
    INSTANT_CHAT("INSTANT_CHAT"),
    CHATROOM("CHATROOM"),
    POST("POST"),
    ACTION("ACTION");

    @NonNull
    private final String value;

    MessageChatType(@NonNull final String value) {
        this.value = value;
    }

    /**
     * Parses text by delegating to the shared IEnumStringBasedType helper, passing UNDEFINED as
     * the fallback value.
     */
    @NonNull
    public static MessageChatType fromString(@Nullable final String text) {
        return IEnumStringBasedType.fromString(MessageChatType.class, values(), text, UNDEFINED);
    }

    @NonNull
    @Override
    public String getValue() {
        return this.value;
    }
}
