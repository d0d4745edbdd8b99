package com.torrotra.android.splash;

import androidx.annotation.NonNull;

/**
 * Exception thrown when a conversation is missing from the old database
 */
public class MissingLocalConversationException extends Exception {
    /**
     * Builds the message "...ID: <id> is missing from the old database. <conversationType>".
     */
    public MissingLocalConversationException(@NonNull String id, @NonNull String conversationType) {
        super(String.format("Conversation with ID: %s is missing from the old database. %s", id, conversationType));
    }
}
