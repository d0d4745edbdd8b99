/*
 * Exposes an OkHttp response through the app's Response interface. Headers, message, status and
 * URL are read from the wrapped response on each call, while the body is read once, cached and
 * reused, so later callers get the same bytes after the stream has closed.
 */
package com.torrotra.android.network.http.okhttp;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.modules.logging.Log;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class OkHttpResponse implements Response {
  public okhttp3.Response response;

  /**
   * Volatile so that bytes cached on the network thread are visible to other threads; it stays
   * null when there is no body or the read fails.
   */
  public volatile byte[] cachedBody;

  public OkHttpResponse(okhttp3.Response response) {
    this.response = response;
  }

  @Nullable
  @Override
  public byte[] getBody() {
    if (cachedBody == null) {
      ResponseBody responseBody = response.body();
      if (responseBody != null) {
        try {
          this.cachedBody = responseBody.bytes();
        } catch (Exception ex) {
          Log.e(ex, "Could not read response body");
          // Report the failure remotely as well.
          RemoteLogging.logException(ex);
        } finally {
          // The body is closed whether the read succeeded or failed.
          CloseableUtils.closeQuietly(responseBody);
        }
      }
    }

    return cachedBody;
  }

  @NonNull
  @Override
  public Map<String, List<String>> getHeaders() {
    // Builds a new map on each call, with lowercased header names.
    return response.headers().toMultimap();
  }

  @NonNull
  @Override
  public String getMessage() {
    return this.response.message();
  }

  @NonNull
  @Override
  public Uri getRequestUrl() {
    // Uses the request attached to the response, which after redirects is the final request rather
    // than the first.
    return Uri.parse(response.request().url().toString());
  }

  @Override
  public int getStatusCode() {
    return this.response.code();
  }

  @Override
  public boolean isSuccessful() {
    // True for status codes 200 to 299.
    return this.response.isSuccessful();
  }

  @Override
  public String toString() {
    return response.toString();
  }
}
