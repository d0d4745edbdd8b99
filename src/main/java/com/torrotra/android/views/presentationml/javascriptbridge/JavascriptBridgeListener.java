package com.torrotra.android.views.presentationml.javascriptbridge;

import androidx.annotation.NonNull;

import com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion.GetPodVersionListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.SearchForContactsListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener.SendMessageActionListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters;

/**
 * This listener is meant to be implemented by classes that want to hear about the messages exposed by {@link JavascriptBridge}.
 */
public interface JavascriptBridgeListener {

  /**
   * Handles the {@code GET_SBE_VERSION} action exposed in Javascript.
   *
   * @param listener A listener to get notified when the pod version has been retrieved.
   */
  void handleGetPodVersion(@NonNull GetPodVersionListener listener);

  /**
   * Shows information to the user stating that the {@code CREATE_STREAM} action exposed in Javascript is not supported.
   */
  void showCreateConversationNotSupportedError();

  /**
   * Handles the {@code searchForContacts()} action coming from Javascript.
   *
   * @param query      A string which represents the query that needs to be run when performing a contact search.
   * @param maxResults The maximum number of contacts requested.
   * @param listener   A listener to get notified when the contact search has returned successfully or with an error.
   */
  void handleSearchForContacts(@NonNull String query, int maxResults, @NonNull SearchForContactsListener listener);

  /**
   * Handles an action coming from Javascript (i.e. {@code SEND_CHAT_V2}) to send a new message.
   *
   * @param parameters The parameters for the send message action.
   * @param listener   A listener to get notified when the call has succeeded or with an error.
   */
  void handleSendMessageAction(@NonNull SendMessageActionParameters parameters, @NonNull SendMessageActionListener listener);
}
