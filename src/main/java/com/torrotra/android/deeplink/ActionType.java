package com.torrotra.android.deeplink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What a deep link asks for. The value is the link's host, e.g. symphony://resetPassword?...; a
 * link without a known host is UNDEFINED. OPEN_MEETING is matched in the path of symphony links and
 * OPEN_MEETING_HOST against the host of web meeting links.
 */
public enum ActionType {
    CHAT_WITH("chat_with"),
    START_MEETING("startMeeting"),
    RESET_PASSWORD("resetPassword"),
    VERIFY_EMAIL("emailVerification"),
    OPEN_MEETING("openMeeting"),
    OPEN_MEETING_HOST("meet."),
    UNDEFINED("");

    @NonNull
    public final String value;

    ActionType(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @NonNull
    public static ActionType fromValue(@Nullable String value) {
        for (ActionType type : values()) {
            if (type != UNDEFINED && type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNDEFINED;
    }
}
