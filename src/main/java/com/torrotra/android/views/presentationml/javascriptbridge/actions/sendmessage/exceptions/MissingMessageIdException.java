package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions;

import androidx.annotation.NonNull;

/**
 * This exception is thrown when the message id is missing
 */
public class MissingMessageIdException extends SendMessageActionException {

    /**
     * The reason string is kept as the exception message.
     */
    public MissingMessageIdException(@NonNull String reason) {
        super(reason);
    }
}
