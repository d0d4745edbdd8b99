/*
 * Exposes Java calls to the page loaded in the web view. The @JavascriptInterface methods either
 * read the current user from the DataServer singleton or parse JSON requests, hand them to the
 * listener with a callback, and route outcomes back through the client. Parse errors, missing
 * fields and unknown actions are reported through client.reportSendDataError or
 * client.reportSearchForContactsError rather than thrown, and the method then returns. Replies
 * arrive asynchronously, whenever the listener invokes the callback it was given.
 */
package com.torrotra.android.views.presentationml.javascriptbridge;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion.GetPodVersionListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.ContactJavascriptMapper;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.SearchForContactsListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions.SendMessageActionException;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener.SendMessageActionListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge class which exposes Java functionality to Javascript code.
 */
public class JavascriptBridge {

  public static final String PRESENTATION_ML_RENDERER_FILE_NAME = "renderer.html";
  public static final String PRESENTATION_ML_RENDERER_BASE_PATH =
      "file:///android_asset/presentationml/" + PRESENTATION_ML_RENDERER_FILE_NAME;

  /**
   * Receives every reply and error report this bridge sends back to the page.
   */
  @NonNull
  public final JavascriptClient client;
  /**
   * Does the real work for each action; the bridge only parses input and forwards it.
   */
  @NonNull
  public final JavascriptBridgeListener listener;

  public JavascriptBridge(@NonNull JavascriptClient client, @NonNull JavascriptBridgeListener listener) {
    this.client = client;
    this.listener = listener;
  }

  /**
   * Returns null when either the settings or their contact is absent, so the script must accept a
   * missing email.
   */
  @JavascriptInterface
  @Nullable
  public String getCurrentUserEmail() {
    Log.d("getCurrentUserEmail called by chromium");
    ContactSettings localSettings = DataServer.instance().getSettings();
    Contact localContact;
    if (localSettings != null) {
      localContact = localSettings.getContact();
    } else {
      localContact = null;
    }
    if (localContact != null) {
      return localContact.getEmail();
    }
    return null;
  }

  /**
   * Passed straight through from DataServer, without the settings and contact checks that the
   * email and name lookups perform.
   */
  @JavascriptInterface
  @Nullable
  public String getCurrentUserId() {
    Log.d("getCurrentUserId called by chromium");
    return DataServer.instance().getUserId();
  }

  /**
   * Same two-step null guard as getCurrentUserEmail, yielding the contact's pretty name instead.
   */
  @JavascriptInterface
  @Nullable
  public String getCurrentUserPrettyName() {
    Log.d("getCurrentUserPrettyName called by chromium");
    ContactSettings localSettings = DataServer.instance().getSettings();
    Contact localContact;
    if (localSettings != null) {
      localContact = localSettings.getContact();
    } else {
      localContact = null;
    }
    if (localContact != null) {
      return localContact.getPrettyName();
    }
    return null;
  }

  /**
   * Not exposed to Javascript; sendData reaches it for the CREATE_STREAM action, which is answered
   * only by the listener's not-supported notice.
   */
  @VisibleForTesting
  public void handleCreateConversation() {
    listener.showCreateConversationNotSupportedError();
  }

  /**
   * Expects text like {"id":"GET_SBE_VERSION","payload":{}}; payload must be a JSON object even
   * for actions that ignore it, or the request is rejected before dispatch.
   */
  @JavascriptInterface
  public final void sendData(@NonNull String data) {
    Log.d("sendData called by chromium");

    JSONObject obj;
    try {
      obj = new JSONObject(data);
    } catch (JSONException e) {
      client.reportSendDataError("Could not parse the data coming from the Javascript runtime.");
      return;
    }

    String elementId;
    try {
      elementId = obj.getString("id");
    } catch (JSONException e) {
      client.reportSendDataError(
          String.format("Cannot unwrap field with id '%s'.",
              "id"));
      return;
    }

    JSONObject elementPayload;
    try {
      elementPayload = obj.getJSONObject("payload");
    } catch (JSONException e) {
      client.reportSendDataError(
          String.format("Cannot unwrap field with id '%s'.",
              "payload"));
      return;
    }

    // A switch on a String compares with equals, so ids are case-sensitive; any id other than the
    // three cases is reported as not implemented.
    switch (elementId) {
      case "SEND_CHAT_V2":
        String threadId;
        String presentationML;
        String entityJSON;
        List<Long> directedTo = new ArrayList<>();
        String correlationId;

        // Every field is required: one missing key aborts the whole action through the catch
        // below, so no partial parameters reach the listener.
        try {
          threadId = elementPayload.getString("threadId");
          presentationML = elementPayload.getString("presentationML");
          entityJSON = elementPayload.getString("entityJSON");


          JSONArray directedToArray = elementPayload.getJSONArray("directedTo");
          for (int i = 0; i < directedToArray.length(); i++) {
            String userId = directedToArray.getString(i);
            // Android's getString renders a JSON null element as the text "null", so ["12", null]
            // yields a list holding only 12.
            if (!"null".equals(userId)) {
              directedTo.add(NumberUtils.parseLongSafely(userId));
            }
          }

          // The parent message id is forwarded as the correlation id.
          correlationId = elementPayload.getString("parentMessageId");
        } catch (JSONException e) {
          client.reportSendDataError(
              String.format("Cannot unwrap fields for action with name '%s'.",
                  elementId));
          // Leaves the switch before the listener call, so nothing is sent for a malformed
          // payload.
          break;
        }

        // threadId is captured by the anonymous callback so the error messages can name the
        // conversation.
        listener.handleSendMessageAction(
            new SendMessageActionParameters(threadId, presentationML, entityJSON, directedTo,
                correlationId),
            new SendMessageActionListener() {
              @Override
              public void onError(@NonNull Throwable error) {
                // Only the known send failure has its details included; any other throwable is
                // reported with just the thread id.
                if (error instanceof SendMessageActionException) {
                  client.reportSendDataError(
                      String.format("Error while handling send message action for conversation with id='%s', error=%s.",
                          threadId, error.toString()));
                } else {
                  client.reportSendDataError(
                      String.format("Unexpected error while handling send message action for conversation with id='%s'.",
                          threadId));
                }
              }

              @Override
              public void onSuccess(@NonNull String objectHash) {
                // The returned object hash is reported to the page as the accepted message id.
                client.sendAcceptedMessageId(objectHash);
              }
            }
        );
        break;
      case "CREATE_STREAM":
        // The payload is parsed but unused for this action.
        handleCreateConversation();
        break;
      case "GET_SBE_VERSION":
        // The pod version is fetched asynchronously; the callback replies through sendPodVersion
        // or a generic error.
        listener.handleGetPodVersion(new GetPodVersionListener() {
          @Override
          public void onError() {
            client.reportSendDataError("Cannot retrieve pod version.");
          }

          @Override
          public void onSuccess(@NonNull String version) {
            client.sendPodVersion(version);
          }
        });
        break;
      default:
        client.reportSendDataError(String.format("Action with id '%s' is not implemented.", elementId));
    }
  }

  /**
   * Expects text like {"value":"ann","limit":10}; unlike sendData, bad input is reported through
   * the search-specific error channel.
   */
  @JavascriptInterface
  public void searchForContacts(@NonNull String data) {

    JSONObject obj;
    try {
      obj = new JSONObject(data);
    } catch (JSONException e) {
      client.reportSearchForContactsError("Could not parse the data coming from the Javascript runtime.");
      return;
    }

    String query;
    int maxResults;
    try {
      query = obj.getString("value");
      // getInt fails when limit is missing or cannot be converted to an int, and that aborts the
      // search.
      maxResults = obj.getInt("limit");
    } catch (JSONException e) {
      client.reportSearchForContactsError("Could not extract parameters for people picker query.");
      return;
    }

    listener.handleSearchForContacts(query, maxResults, new SearchForContactsListener() {
      @Override
      public void onSuccess(@NonNull List<Contact> contacts) {
        try {
          // Contacts are mapped to their Javascript-side JSON form and sent as text; a mapping
          // failure becomes a search error instead of a result.
          client.sendSearchForContactsResult(ContactJavascriptMapper.map(contacts).toString());
        } catch (JSONException e) {
          client.reportSearchForContactsError("Error while mapping contacts from Java model to Javascript model.");
        }
      }

      @Override
      public void onError(@NonNull Throwable error) {

      }
    });
  }
}
