/*
 * Request-header interceptor that sets User-Agent on every outgoing request from the provider's
 * current value, replacing any entry under that exact key.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.modules.session.provider.UserAgentProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAgentInterceptor implements Interceptor {
  @NonNull
  public final UserAgentProvider userAgentProvider;

  public UserAgentInterceptor(@NonNull UserAgentProvider userAgentProvider) {
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public boolean modifiesRequestHeaders() {
    return true;
  }

  @NonNull
  @Override
  public Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> requestHeaders) {
    // The value is read on each request, so a change in the provider reaches later requests
    // without rebuilding the interceptor.
    String userAgent = userAgentProvider.getUserAgent();
    // The caller's map is copied, not modified, and its other header lists are shared with the
    // copy.
    Map<String, List<String>> modifiedHeaders = new HashMap<>(requestHeaders);
    modifiedHeaders.put("User-Agent", ImmutableList.of(userAgent));
    return modifiedHeaders;
  }
}
