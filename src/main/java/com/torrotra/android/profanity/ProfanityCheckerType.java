package com.torrotra.android.profanity;

import androidx.annotation.NonNull;

/**
 * Kinds of content a profanity check covers, each paired with a name string returned by getName.
 */
public enum ProfanityCheckerType {
    MESSAGE("MESSAGE"),
    ROOM_CREATE("STREAM"),
    SIGNAL("SIGNAL"),
    /**
     * Shares the name "STREAM" with ROOM_CREATE, so getName does not tell the two apart and cannot
     * identify a unique constant.
     */
    ROOM_DETAIL("STREAM");

    @NonNull
    private final String name;

    ProfanityCheckerType(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }
}
