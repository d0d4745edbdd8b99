package com.torrotra.android.network.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Common Http Client interface
 *
 */
public interface Client {
  /**
   * OkHttpClient uses this for both the connect timeout and the read timeout, so a request can
   * wait up to 60 s to connect and up to 60 s more between reads.
   */
  int REQUEST_TIMEOUT = 60; // seconds

  /**
   * Cancel the requests with a specific tag.
   *
   * @param tag tag
   */
  void cancelRequests(@NonNull String tag);

  /**
   * Cancel all the requests that are in the scope of the client, no matter which tag.
   */
  void cancelAllRequests();

  /**
   * Async execution of a http call
   * @param request  a request
   * @param callback callback
   */
  void performAsyncRequest(@NonNull Request request, @NonNull Callback callback);

  /**
   * Sync execution of a http call
   * @param request a request
   * @return a response
   * @throws IOException if any IO error occurs
   */
  @NonNull Response performSyncRequest(@NonNull Request request) throws IOException;

  /**
   * Clear cookies, only the ones in the scope of this client
   */
  @Deprecated
  void clearCookies();

  /**
   * Determine whether or not the framework can bypass request interception for a specified url.
   * @param url The url to consider
   * @return true if the framework can bypass interception for the url, false otherwise
   */
  boolean bypassRequestInterceptionForUrl(@NonNull String url);

  /**
   * In OkHttpClient the response body is closed after onResponse returns or throws, so the body
   * must be read inside onResponse.
   */
  interface Callback {
    void onFailure(@NonNull IOException e);

    void onResponse(@NonNull Response response) throws IOException;
  }

  /**
   * Provides credentials for authentication challenges.
   */
  interface SymphonyCredentialsProvider {
    /**
     * Maximum number of authentication attempts
     */
    int MAX_ATTEMPT = 3;

    /**
     * Returns the credentials for a given host.
     *
     * @param host Server host asking for credentials
     * @return The credentials to be used to authenticate the user on the given host or null if
     * there's no default credentials
     */
    @Nullable Credentials getCredentials(@NonNull String host);

    /**
     * Returns whether the authenticator has not yet surpassed the maximum number
     * of retry authentication attempts
     * @return true if retry available else false
     */
    boolean hasRemainingAttempt();

    /**
     * Either field may be null. Instances are handed out per host by getCredentials.
     */
    class Credentials {

      @Nullable
      public final String mUsername;
      @Nullable
      public final String mPassword;

      public Credentials(@Nullable String username, @Nullable String password) {
        mUsername = username;
        mPassword = password;
      }

      /**
       * Password
       *
       * @return password
       */
      @Nullable
      public String getPassword() {
        return mPassword;
      }

      /**
       * Username
       *
       * @return username
       */
      @Nullable
      public String getUsername() {
        return mUsername;
      }
    }
  }
}
