/*
 * Asks to join a room by stream id through the roomRequests path, sending the id wrapped in a
 * "data" map; response handling is left entirely to the base class.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

import java.util.HashMap;
import java.util.Map;

public class JoinRoomRequest extends DataRequest {

    public JoinRoomRequest(@NonNull String streamId) {
        super(RequestType.JOIN_ROOM);

        Map<String, String> dataPayload = new HashMap<>();
        dataPayload.put("streamId", streamId);

        addParameter("data", dataPayload);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "roomRequests";
    }
}
