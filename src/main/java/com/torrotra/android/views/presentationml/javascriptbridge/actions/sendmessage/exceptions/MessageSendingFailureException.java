package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions;

import androidx.annotation.NonNull;

/**
 * This exception is thrown when sending the message fails
 */
public class MessageSendingFailureException extends SendMessageActionException {

    /**
     * Signals that the send itself failed, not the message state.
     */
    public MessageSendingFailureException(@NonNull String reason) {
        super(reason);
    }
}
