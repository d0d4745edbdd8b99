/*
 * Turns typed calls into script text for the page's global functions and hands each string to the
 * evaluator to run in the web view. Every interpolated argument passes through
 * escapeForJavascriptString because the functions take single-quoted literals. Results and errors
 * are first wrapped into small JSON objects, such as {"version":...} or {"error":...}, and sent as
 * that JSON's text.
 */
package com.torrotra.android.views.presentationml.javascriptbridge;

import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client class which wraps Javascript callbacks with typed method helpers.
 */
public class JavascriptClient {

  /**
   * The evaluator which will perform the actual Javascript interaction
   */
  @NonNull
  public final JavascriptEvaluator evaluator;

  public JavascriptClient(@NonNull JavascriptEvaluator evaluator) {
    this.evaluator = evaluator;
  }

  /**
   * Escapes backslashes, single quotes and line terminators so the text survives inside a single-quoted Javascript string literal.
   */
  @NonNull
  private static String escapeForJavascriptString(@NonNull String text) {
    // Backslashes must be doubled first: with this order it's becomes it\'s, but reversed, the
    // inserted backslash would itself be doubled, giving it\\'s, which ends the literal early.
    return text.replace("\\", "\\\\").replace("'", "\\'")
        .replace("\n", "\\n").replace("\r", "\\r")
        .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
  }

  /**
   * Enables copy operation inside the Javascript runtime.
   *
   * @param callback The listener which will receive Javascript result.
   */
  public void enableCopy(@Nullable ValueCallback<String> callback) {
    evaluator.evaluateJavascript("enableCopy()", callback);
  }

  /**
   * Builds one mobileRenderer call whose object literal carries every argument as a quoted string,
   * with renderingContext fixed to CHAT.
   */
  public void renderPresentationML(@NonNull String presentationMl, @Nullable String entityJson, @NonNull String messageId, @NonNull String userId, @NonNull String streamId, @NonNull String chatType, @Nullable ValueCallback<String> callback) {
    evaluator.evaluateJavascript(String.format("mobileRenderer({presentationML: '%s',entityJSON: '%s',messageId: '%s',userId: '%s',streamId: '%s',chatType: '%s',renderingContext: '%s'})",
        escapeForJavascriptString(presentationMl),
        entityJson == null ? null : escapeForJavascriptString(entityJson),
        escapeForJavascriptString(messageId),
        escapeForJavascriptString(userId),
        escapeForJavascriptString(streamId),
        escapeForJavascriptString(chatType),
        "CHAT"), callback);
  }

  /**
   * callbackFunction is a format with one %s slot for the escaped JSON, so the error bad yields
   * getErrorFromNative('{"error":"bad"}'); nothing is logged or sent if building the JSON fails.
   */
  public final void reportError(@NonNull String error, @NonNull String callbackFunction) {
    JSONObject errorJson = new JSONObject();
    try {
      errorJson.put("error", error);
    } catch (JSONException e) {
      Log.e("Cannot append PresentationML-related error message to JSON error object for web error reporting.");
      return;
    }

    Log.e("Error while interacting with PresentationML web view: %s", error);
    // Escaping the JSON text keeps backslashes from its own escaping, such as those before quotes
    // inside the message, intact once the literal is read.
    this.evaluator.evaluateJavascript(String.format(callbackFunction, escapeForJavascriptString(errorJson.toString())));
  }

  public void reportSearchForContactsError(@NonNull String error) {
    // Contact-search errors go to a separate page function from sendData errors.
    reportError(error, "typeAheadQueryFromUserStoreErrorFromNative('%s')");
  }

  public void sendSearchForContactsResult(@NonNull String result) {
    this.evaluator.evaluateJavascript(String.format("typeAheadQueryFromUserStoreResultFromNative('%s')", escapeForJavascriptString(result)));
  }

  public void reportSendDataError(@NonNull String error) {
    reportError(error, "getErrorFromNative('%s')");
  }

  public void sendPodVersion(@NonNull String version) {
    JSONObject result = new JSONObject();
    try {
      result.put("version", version);
    } catch (JSONException e) {
      // A payload failure here goes through the sendData error channel, since pod version requests
      // arrive through sendData.
      reportSendDataError("Cannot create pod version JSON payload.");
      return;
    }

    this.evaluator.evaluateJavascript(String.format("getResultFromNative('%s')", escapeForJavascriptString(result.toString())));
  }

  /**
   * Replies to SEND_CHAT_V2 with status ACCEPTED and the hash, e.g.
   * getResultFromNative('{"status":"ACCEPTED","objectHash":"h1"}').
   */
  public void sendAcceptedMessageId(@NonNull String messageId) {
    JSONObject result = new JSONObject();
    try {
      result.put("status", "ACCEPTED");
      result.put("objectHash", messageId);
    } catch (JSONException e) {
      reportSendDataError("Cannot create accepted message JSON payload.");
      return;
    }

    this.evaluator.evaluateJavascript(String.format("getResultFromNative('%s')", escapeForJavascriptString(result.toString())));
  }
}
