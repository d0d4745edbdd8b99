package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions;

import androidx.annotation.NonNull;

/**
 * Root class for all exceptions that can be thrown when sending a message through the sendmessage JS action
 */
public abstract class SendMessageActionException extends Exception {

    /**
     * Abstract, so callers can catch one type while only subclasses are thrown.
     */
    public SendMessageActionException(@NonNull String reason) {
        super(reason);
    }
}
