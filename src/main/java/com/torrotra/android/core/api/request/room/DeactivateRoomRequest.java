/*
 * Asks maestro/RoomManager to deactivate a room and, when the server answers successfully, deletes
 * that room's stream from the local store.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class DeactivateRoomRequest extends DataRequest {
    /**
     * Kept for processResponse, which deletes the stream with this id.
     */
    public final String threadId;

    public DeactivateRoomRequest(@NonNull String threadId) {
        super(RequestType.DEACTIVATE_ROOM);
        this.threadId = threadId;
        addParameter("threadid", threadId);
        addParameter("action", "deactivate");
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response httpResponse) {
        // deactivate room can just remove stream table data
        DataServer.instance().deleteStream(threadId);
        // The local stream is deleted before the base class builds the response.
        return super.processResponse(result, httpResponse);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/RoomManager";
    }

}
