/*
 * Changes a user's owner status in one room, given by the stream id at construction, by sending a
 * ChangeOwnerRequest through DataServer. The result is subscribed with a Dispatcher built on this
 * manager; listeners implement IRoomOwnershipListener, which has one success and one failure
 * callback.
 */
package com.torrotra.android.conversations.details;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.room.ChangeOwnerRequest;

import app.dispatch.Dispatcher;

public class RoomOwnershipManager extends NonObservingBaseManager<RoomOwnershipManager.IRoomOwnershipListener>{

  public String mStreamId;

  public RoomOwnershipManager(String streamId) {
    super(IRoomOwnershipListener.class);
    mStreamId = streamId;
  }

  public void changeOwnership(String userId, boolean isOwner) {
    ChangeOwnerRequest request = new ChangeOwnerRequest(mStreamId, userId, isOwner);
    DataServer.instance().execute(request).subscribe(new Dispatcher(this));
  }

  public interface IRoomOwnershipListener {

    void onOwnershipChanged();

    void onOwnershipChangeFailed();
  }
}
