/*
 * Searches posts. search wraps the query, start index and trace in a SearchRequestAction and runs
 * it on the IO scheduler, while handleSearchResponse feeds a response back into
 * receiveMessageSearchResponse. Decryption uses the public room content key for the message's
 * rotation id.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import rx.Observable;
public class PostSearchManager extends MessageSearchManager {
  public static void handleSearchResponse(PostSearchManager manager, ExecutionTrace trace,
                                          DataResponse response) {
    manager.receiveMessageSearchResponse(response, trace);
  }

  @Override
  public void search(@NonNull String query, int startIndex, @NonNull final ExecutionTrace trace) {
    final SearchRequestAction searchAction = new SearchRequestAction(this, query, startIndex, trace);
    // Subscribed with no handlers, so the request runs in the background and its result returns
    // only through the action.
    Observable.create(searchAction)
        .subscribeOn(RxScheduler.getIoScheduler())
        .subscribe();
  }

  @Override
  public void decryptMessage(@NonNull Message message) {
    // Only encrypted messages with a rotation id are decrypted; others are left as they are.
    if (message.isEncrypted() && message.getRotationId() != null) {
      ServerMessageConverter.decryptMessage(message,
          CryptoHelper.encryptionKeyByContentKey(DataServer.instance()
              .getPublicRoomContentKey(message.getRotationId().longValue())));
    }
  }

  @Override
  public void addListener(IMessageSearchListener listener) {
    super.addListener(listener);
    // Adding a listener at once signals onKeysDownloaded through allListeners(), so a fragment
    // attaching in onStart marks keys as ready and sends any deferred query.
    allListeners().onKeysDownloaded();
  }
}
