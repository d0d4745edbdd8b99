package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions;

import androidx.annotation.NonNull;

/**
 * This exception is thrown when the message cannot be sent because of its state
 */
public class InvalidMessageStateException extends SendMessageActionException {

    /**
     * The reason is kept as the exception message through the base class.
     */
    public InvalidMessageStateException(@NonNull String reason) {
        super(reason);
    }
}
