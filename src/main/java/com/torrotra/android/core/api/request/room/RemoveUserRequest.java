/*
 * Removes a user from a room through maestro/RoomManager and mirrors the removal in the local
 * store. On success, processResponse deletes that user's contact for the thread. When the removed
 * user is the signed-in user, as given by DataServer's user id, the whole stream is deleted too.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class RemoveUserRequest extends DataRequest {

    /**
     * Both ids are kept for processResponse; getUserId exposes the removed user's id.
     */
    public final String threadId;
    public final String userId;

    public RemoveUserRequest(@NonNull String threadId, @NonNull String userId) {
        super(RequestType.REMOVE_USER);
        this.threadId = threadId;
        this.userId = userId;

        addParameter("userid", userId);
        addParameter("threadid", threadId);
        addParameter("action", "removeuser");
    }

    public String getUserId() {
        return userId;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response httpResponse) {
        DataResponse response = super.processResponse(result, httpResponse);
        // The contact is deleted on every successful response, before the check for self-removal.
        DataServer.instance().deleteContact(threadId, userId);
        if (userId.equals(DataServer.instance().getUserId())) {
            // if you are removing yourself, the stream is removed as well
            DataServer.instance().deleteStream(threadId);
        }
        return response;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/RoomManager";
    }

}
