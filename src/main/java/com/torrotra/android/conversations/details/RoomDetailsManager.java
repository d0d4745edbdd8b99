/*
 * Loads, edits and deactivates one room on the server, identified by the stream id given at
 * construction. Each request is run through DataServer and subscribed with a
 * RoomDetailsResultAction whose number tells which operation produced the result, and outcomes
 * reach registered listeners through IRoomDetailCallback. Listeners must be added before calling a
 * method, because a cached room is delivered at once.
 */
package com.torrotra.android.conversations.details;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.request.room.ChangeRoomDetailsRequest;
import com.torrotra.android.core.api.request.room.DeactivateRoomRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;

public class RoomDetailsManager extends NonObservingBaseManager<RoomDetailsManager.IRoomDetailCallback> {

  public String mStreamId;

  public RoomDetailsManager(String streamId) {
    super(IRoomDetailCallback.class);
    mStreamId = streamId;
  }

  public void changeRoomDetails(@NonNull ConversationThread conversationThread, boolean ignoreWarnings) {
    ChangeRoomDetailsRequest request = new ChangeRoomDetailsRequest(conversationThread, ignoreWarnings);
    DataServer.instance().execute(request).subscribe(new RoomDetailsResultAction(this, 2));
  }

  public void deactivateRoom() {
    DeactivateRoomRequest request = new DeactivateRoomRequest(mStreamId);
    DataServer.instance().execute(request).subscribe(new RoomDetailsResultAction(this, 1));
  }

  public void loadRoomDetails() {
    RoomRequest request = new RoomRequest(mStreamId);
    DataServer.instance().execute(request).subscribe(new RoomDetailsResultAction(this, 0));
  }

  public void loadRoomDetailsIfMissing() {
    // A room already held by DataServer is delivered to every listener at once, with no request
    // sent; only a missing room triggers loadRoomDetails.
    ConversationThread conversationThread = DataServer.instance().getStreamById(mStreamId);
    if (conversationThread == null) {
      loadRoomDetails();
    } else {
      for (IRoomDetailCallback callback : getListeners()) {
        callback.onRoomDetailsLoaded(conversationThread);
      }
    }
  }

  /**
   * Each operation has a success and a failure callback; load failure gives no detail, while
   * change failure passes the response body and whether it is an EF error.
   */
  public interface IRoomDetailCallback {
    void onRoomDetailsLoaded(ConversationThread conversationThread);
    void onRoomDetailsFailed();
    void onChangeRoomDetailsFailed(String message, boolean isEFError);
    void onRoomDetailsChanged();
    void onRoomDeactivated();
    void onRoomDeactivationFailed();
  }
}
