/*
 * Checked exception with a fixed message for when no message id was supplied.
 */
package com.torrotra.android.views.presentationml.exceptions;

public class MissingMessageIdException extends BasePresentationMLException {
  public MissingMessageIdException() {
    super("Cannot display PresentationML WebView because the messageId has not been passed-in.");
  }
}
