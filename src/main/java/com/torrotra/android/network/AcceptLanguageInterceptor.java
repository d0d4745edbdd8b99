/*
 * Request-header interceptor that sets accept-language on every outgoing request from the
 * provider's current value, replacing any entry under that exact key.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.modules.session.provider.AcceptLanguageProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptLanguageInterceptor implements Interceptor {
  @NonNull
  public final AcceptLanguageProvider acceptLanguageProvider;

  public AcceptLanguageInterceptor(@NonNull AcceptLanguageProvider acceptLanguageProvider) {
    this.acceptLanguageProvider = acceptLanguageProvider;
  }

  @Override
  public boolean modifiesRequestHeaders() {
    return true;
  }

  @NonNull
  @Override
  public Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> requestHeaders) {
    String acceptLanguage = acceptLanguageProvider.getAcceptLanguage();
    // The incoming map is copied rather than changed; header lists other than this one are shared
    // with it.
    Map<String, List<String>> modifiedHeaders = new HashMap<>(requestHeaders);
    // HashMap keys are case-sensitive, so a differently cased key in the input is kept alongside
    // this one.
    modifiedHeaders.put("accept-language", ImmutableList.of(acceptLanguage));
    return modifiedHeaders;
  }
}
