package com.torrotra.android.core.api;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.BaseDataRequest;

/**
 * Thrown if parsing code of a DataRequest throws an exception.
 */
public class DataRequestProcessingException extends Exception {

  public DataRequestProcessingException(@NonNull BaseDataRequest request, @NonNull Exception e) {
    // Keeps the original exception as cause and names the request's API path.
    super("Failed parsing response from: " + request.getApiPath(), e);
  }
}
