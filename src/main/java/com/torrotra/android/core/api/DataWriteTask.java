/*
 * Packs one of three deferred actions into a single Action0: emitting the processed result of a
 * failed request to a subscriber, saving a preference, or saving a channel's messages. Each
 * constructor fixes the type tag and stores its three arguments in the untyped fields, and call()
 * casts them back according to that tag. The field order a constructor sets must therefore match
 * the casts in call().
 */
package com.torrotra.android.core.api;

import com.torrotra.android.core.api.request.BaseDataRequest;

import java.io.IOException;
import java.util.List;

public final class DataWriteTask implements rx.functions.Action0 {
  // 0: deliver a failed request, 1: store a preference, 2: store messages of a channel
  public final int type;
  public final Object first;
  public final Object second;
  public final Object third;

  public DataWriteTask(LocalDataManager localDataManager, String key, String value) {
    this.type = 1;
    this.first = localDataManager;
    this.second = key;
    this.third = value;
  }

  public DataWriteTask(LocalDataManager localDataManager, List messages, String channelId) {
    this.type = 2;
    this.first = localDataManager;
    this.second = messages;
    this.third = channelId;
  }

  public DataWriteTask(IOException exception, BaseDataRequest request, rx.Subscriber subscriber) {
    this.type = 0;
    this.first = exception;
    this.second = request;
    this.third = subscriber;
  }

  @Override
  public final void call() {
    if (this.type == 0) {
      IOException exception = (IOException) this.first;
      BaseDataRequest request = (BaseDataRequest) this.second;
      rx.Observer subscriber = (rx.Subscriber) this.third;
      // The failure is turned into a result by RemoteDataManager.processFailure and emitted as an
      // ordinary value followed by completion, not through onError.
      subscriber.onNext(RemoteDataManager.processFailure(exception, request));
      subscriber.onCompleted();
      return;
    }
    LocalDataManager localDataManager;
    // Only types 0, 1 and 2 are ever set, so once 0 is handled, anything that is not 2 here is the
    // preference write.
    if (this.type != 2) {
      localDataManager = (LocalDataManager) this.first;
      String key = (String) this.second;
      String value = (String) this.third;
      localDataManager.setPreference(key, value);
      return;
    }
    localDataManager = (LocalDataManager) this.first;
    List messages = (List) this.second;
    String channelId = (String) this.third;
    localDataManager.insertMessagesForChannel(messages, channelId);
  }
}
