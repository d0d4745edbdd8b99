/*
 * Passes each request down the OkHttp chain unchanged and returns the response exactly as
 * received.
 */
package com.torrotra.android.network.http.okhttp;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DebugNetworkInterceptor implements Interceptor {

  @Override
  public Response intercept(@NonNull Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }

}
