/*
 * Checked exception with a fixed message for a message that carries no PresentationML to show.
 */
package com.torrotra.android.views.presentationml.exceptions;

public class MissingPresentationMLException extends BasePresentationMLException {
    public MissingPresentationMLException() {
        super("Cannot display PresentationML WebView because the passed-in message does not have any associated PresentationML.");
    }
}
