/*
 * Maps the streamType text of a link to a stream type and its conversation thread type. fromValue
 * compares the text with the constant names, ignoring case.
 */
package com.torrotra.android.deeplink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.ConversationThread;

/**
 * Stream type named by the streamType parameter of a conversation link, matched ignoring case.
 */
public enum StreamType {
    IM(ConversationThread.ThreadType.ConversationThreadIm),
    CHATROOM(ConversationThread.ThreadType.ConversationThreadTeam),
    UNDEFINED(ConversationThread.ThreadType.ThreadNone);

    @NonNull
    public final ConversationThread.ThreadType threadType;

    StreamType(@NonNull ConversationThread.ThreadType threadType) {
        this.threadType = threadType;
    }

    @NonNull
    public ConversationThread.ThreadType toThreadType() {
        return threadType;
    }

    @NonNull
    public static StreamType fromValue(@Nullable String value) {
        for (StreamType type : values()) {
            // UNDEFINED is skipped, so the text "undefined" does not select it. Null or unknown
            // text falls through to UNDEFINED, and "chatRoom" gives CHATROOM.
            if (type != UNDEFINED && type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNDEFINED;
    }
}
