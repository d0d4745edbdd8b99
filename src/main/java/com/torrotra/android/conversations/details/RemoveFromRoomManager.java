/*
 * Sends a remove-user request for one fixed room through DataServer and subscribes a Dispatcher
 * bound to this manager. The Dispatcher relays the request's outcome to the registered
 * IRemoveFromRoomListener instances, which is how the members presenter learns the result.
 */
package com.torrotra.android.conversations.details;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.room.RemoveUserRequest;
import app.dispatch.Dispatcher;

public class RemoveFromRoomManager extends NonObservingBaseManager<RemoveFromRoomManager.IRemoveFromRoomListener> {

    public final String roomId;

    public RemoveFromRoomManager(String roomId) {
        super(IRemoveFromRoomListener.class);
        this.roomId = roomId;
    }

    public void removeUser(String userId) {
        // A new request is built on every call, pairing the fixed room id with the given user.
        RemoveUserRequest removeUserRequest = new RemoveUserRequest(roomId, userId);
        // The callback notifies the listeners about the result of the request
        DataServer.instance().execute(removeUserRequest).subscribe(new Dispatcher(this));
    }

    public interface IRemoveFromRoomListener {
        /**
         * Reports the outcome together with the id of the user the request was for.
         */
        void onUserRemoved(boolean success, String userId);
        void onUserRemoveFailed();
    }

}
