/*
 * Requests one message's per-user states from the server and notifies the registered
 * IMessageStatusListener instances once they are loaded.
 */
package com.torrotra.android.conversations.status;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageStatesRequest;

public class MessageStatusManager extends NonObservingBaseManager<MessageStatusManager.IMessageStatusListener> {

  public interface IMessageStatusListener {
    void onMessageStatesLoaded();
    void onMessageStateLoadingFailed();
  }

  public MessageStatusManager() {
    super(IMessageStatusListener.class);
  }

  public final void notifyMessageStatesLoaded() {
    // Calls onMessageStatesLoaded on every registered listener, in the order getListeners returns
    // them.
    for (IMessageStatusListener listener : getListeners()) {
      listener.onMessageStatesLoaded();
    }
  }

  public void getMessageStates(@NonNull Message message, @NonNull StreamData streamData) {
    // The request is keyed by the message id and the stream's thread id and carries the StreamData
    // as its "stream" property. Its result goes to a MessageStatusResponseHandler bound to this
    // manager.
    DataRequest request = new MessageStatesRequest(message.messageId, streamData.stream.threadId);
    request.addAdditionalProperty("stream", streamData);
    DataServer.instance().execute(request).subscribe(new MessageStatusResponseHandler(this, 0));
  }
}
