/*
 * Checked exception with a fixed message for when the conversation id cannot be retrieved.
 */
package com.torrotra.android.views.presentationml.exceptions;

public class MissingConversationIdException extends BasePresentationMLException {
  public MissingConversationIdException() {
    super("Cannot display PresentationML WebView because the conversationId could not be retrieved.");
  }
}
