/*
 * Lists message format versions, each with the string it reports through getValue and that
 * fromString, with UNDEFINED as fallback, is given to match.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum MessageVersion implements IEnumStringBasedType {
    UNDEFINED("UNDEFINED"),
    /**
     * The string drops the underscore (SOCIALMESSAGE), unlike the constant name;
     * EXTERNAL_SOCIAL_MESSAGE likewise carries EXTERNAL_SOCIALMESSAGE.
     */
    SOCIAL_MESSAGE("SOCIALMESSAGE"),
    MAESTRO("MAESTRO"),
    EXTERNAL_SOCIAL_MESSAGE("EXTERNAL_SOCIALMESSAGE");

    @NonNull
    private final String value;

    MessageVersion(@NonNull final String value) {
        this.value = value;
    }

    @NonNull
    public static MessageVersion fromString(@Nullable final String text) {
        return IEnumStringBasedType.fromString(MessageVersion.class, values(), text, UNDEFINED);
    }

    @NonNull
    @Override
    public String getValue() {
        return this.value;
    }
}
