/*
 * Checked exception with a fixed message for when the message itself cannot be retrieved.
 */
package com.torrotra.android.views.presentationml.exceptions;

public class MissingMessageException extends BasePresentationMLException {
  public MissingMessageException() {
    super("Cannot display PresentationML WebView because the message could not be retrieved.");
  }
}
