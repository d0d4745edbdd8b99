package com.torrotra.android.core.api.coreObjects.enums;

import androidx.annotation.Nullable;

public enum MediaType {
    IMAGE("image"),
    VIDEO("video");

    private String mValue;

    MediaType(String value) {
        mValue = value;
    }

    /**
     * Returns the respective {@link MediaType} enum member representation from a given String value, if no
     * enum representation is found, null is returned.
     *
     * @param value  {@link String} value of an enum {@link MediaType} member
     * @return a {@link MediaType} enum member if one exists for such String, null otherwise
     */
    @Nullable
    public static MediaType fromString(final String value) {
        for (final MediaType type : MediaType.values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }

        return null;
    }

    public String getValue() {
        return mValue;
    }
}
