/*
 * Handles responses while message states load, in a mode fixed at construction. Mode 0 takes the
 * stream response, and any other mode takes a follow-up room response. On success, mode 0 reads
 * the thread from the request's "stream" property. For team threads it also sends a room request,
 * whose result goes to a new handler in mode 1. On error it tells each listener that loading
 * failed instead of notifying.
 */
package com.torrotra.android.conversations.status;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;

import functional.Action;

public final class MessageStatusResponseHandler implements Action {

  public final int crashes;
  public final MessageStatusManager manager;

  public MessageStatusResponseHandler(MessageStatusManager manager, int crashes) {
    this.crashes = crashes;
    this.manager = manager;
  }

  @Override
  public final void call(Object value) {
    switch (crashes) {
      case 0: {
        MessageStatusManager manager = this.manager;
        BaseDataResponse response = (DataResponse) value;

        if (!response.isError()) {
          ConversationThread thread = ((StreamData) ((DataRequest) response.getRequest())
              .getAdditionalProperty("stream")).stream;
          // Team threads also request their room data
          if (thread.type == ConversationThread.ThreadType.ConversationThreadTeam) {
            RoomRequest roomRequest = new RoomRequest(thread.threadId);
            DataServer.instance().execute(roomRequest).subscribe(new MessageStatusResponseHandler(manager, 1));
          }
          // This runs even after a room request was sent, so a team thread gets a second
          // notification when the room response reaches mode 1.
          manager.notifyMessageStatesLoaded();
        } else {
          for (MessageStatusManager.IMessageStatusListener listener : manager.getListeners()) {
            listener.onMessageStateLoadingFailed();
          }
        }
        break;
      }

      default: {
        MessageStatusManager manager = this.manager;
        DataResponse response = (DataResponse) value;
        // The room response is not inspected, so success and error both lead to the loaded
        // notification.
        manager.notifyMessageStatesLoaded();
        break;
      }
    }
  }
}
