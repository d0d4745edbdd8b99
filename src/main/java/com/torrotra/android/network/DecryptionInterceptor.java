/*
 * Decrypts downloaded response bodies with key material that callers register beforehand for the
 * request URL through putPayloadForURL. Outgoing requests get the pod session cookie and anti-CSRF
 * headers. On a successful response, a non-empty stream id String selects the attachment-file key,
 * and otherwise a registered StreamData gives an unwrapped stream key. An OutOfMemoryError during
 * decryption leaves a marker in the per-response attribute map, and the status-code hook reports
 * 413 when it finds it.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.session.SessionUtils;
import com.torrotra.modules.session.provider.PodAuthenticationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.common.base.Strings;

public class DecryptionInterceptor implements Interceptor {
  /**
   * Only the presence of this key in the attribute map matters, not the value stored under it.
   */
  private static final String OUT_OF_MEMORY_KEY = "OUT_OF_MEMORY";
  // Request URL to its payloads (String or StreamData)
  public final Map<String, List<Object>> payloadsByUrl = new ConcurrentHashMap<>();

  @Override
  public boolean modifiesRequestHeaders() {
    return true;
  }

  @Override
  @NonNull
  public Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> requestHeaders) {
    Map<String, List<String>> modifiedHeaders = new HashMap<>(requestHeaders);
    PodAuthenticationProvider podAuthenticationProvider =
        ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionProviderDependencies().getPodAuthenticationProvider();
    String cookie = SessionUtils.toPodSessionKeyCookie(podAuthenticationProvider.getPodSessionKey());
    String csrfToken = podAuthenticationProvider.getPodAntiCsrfToken();
    // Both headers are added together or not at all; if either value is null, the request keeps
    // its input headers.
    if (cookie != null && csrfToken != null) {
      modifiedHeaders.put("Cookie", ImmutableList.of(cookie));
      modifiedHeaders.put("x-symphony-csrf-token", ImmutableList.of(csrfToken));
    }
    return modifiedHeaders;
  }

  @Override
  public boolean modifiesResponseBody() {
    return true;
  }

  @Override
  @Nullable
  public byte[] modifyResponseBody(@NonNull Response response, @NonNull Map<String, Object> attributeMap) {
    String url = response.getRequestUrl().toString();
    // Each lookup takes the first payload of that type registered for this exact URL string, and
    // either may be null.
    String streamId = (String) getPayload(url, String.class);
    StreamData streamData = (StreamData) getPayload(url, StreamData.class);
    byte[] responseBody = response.getBody();
    if (response.isSuccessful()) {
      // A non-empty id passes streamData to the key lookup even when it is null. With no id and no
      // StreamData, the body is returned as received.
      if (Strings.isNullOrEmpty(streamId)) {
        if (streamData != null) {
          try {
            responseBody = CryptoHelper.decrypt(responseBody, CryptoHelper.getUnwrappedStreamKey(streamData, responseBody));
          } catch (OutOfMemoryError memoryError) {
            attributeMap.put(OUT_OF_MEMORY_KEY, true);
          }
        }
      } else {
        try {
          responseBody = CryptoHelper.decrypt(responseBody, CryptoHelper.getAttachmentFileKey(streamId, streamData));
        } catch (OutOfMemoryError memoryError) {
          attributeMap.put(OUT_OF_MEMORY_KEY, true);
        }
      }
    }
    // This runs for unsuccessful responses too, so a later request to the same URL needs its
    // payloads registered again.
    payloadsByUrl.remove(url);
    return responseBody;
  }

  @Override
  public boolean modifiesResponseStatusCode() {
    return true;
  }

  @Override
  public int modifyResponseStatusCode(@NonNull Response response, @NonNull Map<String, Object> attributeMap) {
    return attributeMap.containsKey(OUT_OF_MEMORY_KEY) ? AttachmentConstants.ATTACHMENT_TOO_BIG : response.getStatusCode();
  }

  /**
   * Synchronized so two first registrations for one URL cannot each create a list and overwrite
   * the other; copy-on-write lists let getPayload iterate while entries are added.
   */
  public synchronized void putPayloadForURL(Object streamIdOrStreamData, String url) {
    List<Object> objects = payloadsByUrl.get(url);
    if (objects != null) {
      objects.add(streamIdOrStreamData);
    } else {
      objects = new CopyOnWriteArrayList<>();
      objects.add(streamIdOrStreamData);
      payloadsByUrl.put(url, objects);
    }
  }

  /**
   * For example, if two Strings are registered for a URL, the earlier one is returned.
   */
  public final Object getPayload(String requestUrl, Class<?> clazz) {
    List<Object> objects = payloadsByUrl.get(requestUrl);
    if (objects != null) {
      for (Object object : objects) {
        if (clazz.isInstance(object)) {
          return object;
        }
      }
    }
    return null;
  }
}
