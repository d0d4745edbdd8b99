/*
 * Maps server response strings for a message submission to constants, with fromString passing
 * UNKNOWN as its fallback.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This enum represents the possible responses from the server for a submission of a message.
 */
public enum MessageResponseStatus implements IEnumStringBasedType {

    /**
     * getValue returns the string given to the constructor, which for three constants differs from
     * the name, e.g. IB_VIOLATION returns INFOBARRIER_VIOLATION.
     */
    UNKNOWN("UNKNOWN"),
    INCORRECT_CONTENT_KEY("INCORRECT_CONTENT_KEY"),
    IB_VIOLATION("INFOBARRIER_VIOLATION"),
    EFV3_ERROR("UNAVAILABLE_FOR_LEGAL_REASONS"),
    DLP_BAD_REQUEST("BAD_REQUEST");

    @NonNull
    private final String value;

    MessageResponseStatus(@NonNull final String value) {
        this.value = value;
    }

    @NonNull
    public static MessageResponseStatus fromString(@Nullable final String text) {
        return IEnumStringBasedType.fromString(MessageResponseStatus.class, values(), text, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return this.value;
    }
}
