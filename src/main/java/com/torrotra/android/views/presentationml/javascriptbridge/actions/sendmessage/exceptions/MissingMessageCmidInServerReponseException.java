package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions;

import androidx.annotation.NonNull;

/**
 * This exception is thrown when the server response doesn't provide the cmid parameter in server response
 */
public class MissingMessageCmidInServerReponseException extends SendMessageActionException {

    /**
     * The reason should say what the server response lacked. It becomes the exception message.
     */
    public MissingMessageCmidInServerReponseException(@NonNull String reason) {
        super(reason);
    }
}
