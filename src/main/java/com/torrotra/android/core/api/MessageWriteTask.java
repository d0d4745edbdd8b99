/*
 * Bundles one of two deferred actions as an Action0: emitting the processed result of a remote
 * request to a subscriber, or saving a typed message in local storage. The constructor chosen sets
 * the type tag and the order of the four untyped fields, and call() casts them back in that same
 * order.
 */
package com.torrotra.android.core.api;

import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public final class MessageWriteTask implements rx.functions.Action0 {
  // 0: deliver a request result, 1: store a typed message
  public final int type;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  public MessageWriteTask(LocalDataManager localDataManager, String messageId, String messageType, String messageData) {
    this.type = 1;
    this.first = localDataManager;
    this.second = messageId;
    this.third = messageType;
    this.fourth = messageData;
  }

  public MessageWriteTask(BaseDataRequest request, Map headers, Response response, rx.Subscriber subscriber) {
    this.type = 0;
    this.first = request;
    this.second = headers;
    this.third = response;
    this.fourth = subscriber;
  }

  @Override
  public final void call() {
    if (this.type == 0) {
      BaseDataRequest request = (BaseDataRequest) this.first;
      Map headers = (Map) this.second;
      Response response = (Response) this.third;
      rx.Observer subscriber = (rx.Subscriber) this.fourth;
      // RemoteDataManager.processResponse builds the value from the request, headers and response.
      // It is emitted once and the subscriber is then completed.
      subscriber.onNext(RemoteDataManager.processResponse(request, headers, response));
      subscriber.onCompleted();
      return;
    }
    // Every type other than 0 is handled as the typed-message write, which only the four-string
    // constructor (type 1) sets up.
    LocalDataManager localDataManager = (LocalDataManager) this.first;
    String messageId = (String) this.second;
    String messageType = (String) this.third;
    String messageData = (String) this.fourth;
    localDataManager.insertTypedMessage(messageId, messageType, messageData);
  }
}
