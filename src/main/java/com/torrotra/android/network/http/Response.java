package com.torrotra.android.network.http;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Http response Interface
 *
 */
public interface Response {

  /**
   * Gets the body of the response.
   *
   * @return the body or null if there is none.
   */
  @Nullable byte[] getBody();

  /**
   * Returns the headers of the response
   * @return headers
   */
  @NonNull Map<String, List<String>> getHeaders();

  /**
   * Gets the message of the response.
   *
   * @return the message of the response.
   */
  @NonNull String getMessage();


  /**
   * gets the url of the request.
   * @return the url
   */
  @NonNull
  Uri getRequestUrl();

  /**
   * Gets the status code of the response.
   *
   * @return the status code of the response.
   */
  int getStatusCode();

  /**
   * Whether the response is successful.
   * @return true if the response was successful.
   */
  boolean isSuccessful();
}
