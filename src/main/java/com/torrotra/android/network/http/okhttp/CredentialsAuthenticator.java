/*
 * Connects OkHttp's authentication-challenge hook to the owning client, which builds the retry
 * request with credentials or returns null to stop retrying.
 */
package com.torrotra.android.network.http.okhttp;

import androidx.annotation.NonNull;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class CredentialsAuthenticator implements Authenticator {
  @NonNull
  public final OkHttpClient client;

  public CredentialsAuthenticator(@NonNull OkHttpClient client) {
    this.client = client;
  }

  @Override
  public Request authenticate(Route route, Response response) {
    // A null result makes OkHttp stop and hand the challenge response back to the caller.
    return client.retryWithCredentials(response);
  }
}
