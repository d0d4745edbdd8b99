/*
 * Passes every handled response and its status code to the registered listeners, without changing
 * the request or the response.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ResponseCodeInterceptor implements Interceptor {
  /**
   * Listeners are called in the order they were added, and a listener added twice is called twice.
   */
  public final List<IResponseListener> listeners = new LinkedList<>();

  public void addListener(@NonNull IResponseListener listener) {
    listeners.add(listener);
  }

  @Override
  public void handleResponse(@NonNull Response response, @NonNull Map<String, Object> attributeMap) {
    for (IResponseListener listener : listeners) {
      listener.onResponseCodeReceived(response, response.getStatusCode());
    }
  }

  public interface IResponseListener {
    void onResponseCodeReceived(@NonNull Response response, int responseCode);
  }
}
