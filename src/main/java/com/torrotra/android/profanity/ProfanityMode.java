/*
 * Profanity modes, each tied to the string value that getValue returns. fromString passes UNKNOWN
 * as the fallback to the shared string-to-enum helper.
 */
package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.IEnumStringBasedType;

public enum ProfanityMode implements IEnumStringBasedType {
    UNKNOWN(""),
    BLOCK("BLOCK"),
    WARN("WARN"),

    TEST("TEST")
    ;
    @NonNull
    private final String value;

    ProfanityMode(@NonNull String value) {
        this.value = value;
    }

    @Override
    @NonNull
    public String getValue() {
        return value;
    }

    @NonNull
    public static ProfanityMode fromString(@Nullable String stringValue) {
        return IEnumStringBasedType.fromString(ProfanityMode.class, ProfanityMode.values(),
                stringValue, UNKNOWN);
    }
}
