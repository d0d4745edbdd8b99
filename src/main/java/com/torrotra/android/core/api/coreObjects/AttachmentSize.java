/*
 * Thumbnail size keys, each carrying a numeric string. Declaration order matters because
 * Attachment.getSmallestUrl steps through ordinals toward LARGE.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;

public enum AttachmentSize implements IEnumStringBasedType {
    TINY("50"),
    SMALL("150"),
    MEDIUM("500"),
    LARGE("600");

    @NonNull
    private final String value;

    AttachmentSize(@NonNull String value) {
        this.value = value;
    }

    @Override
    @NonNull
    public String getValue() {
        return value;
    }
}
