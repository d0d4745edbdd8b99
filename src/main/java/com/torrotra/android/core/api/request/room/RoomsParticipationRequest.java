/*
 * Lists the rooms a given user takes part in, using maestro/RoomManager with the action findrooms
 * and a userid, and splits them by their hidden flag. Nothing is written to the local store.
 * Callers read visible rooms under RESULT, hidden rooms under HIDDEN_RESULT, and the queried user
 * id under USER_ID.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomsParticipationRequest extends DataRequest {

    public static final String RESULT = "result";
    public static final String HIDDEN_RESULT = "hidden_result";
    public static final String USER_ID = "userId";

    /**
     * Kept only so processResponse can return it under USER_ID.
     */
    public String userId;

    public RoomsParticipationRequest(@NonNull String userId) {
        super(RequestType.ROOM_PARTICIPATION);
        this.userId = userId;
        addParameter("action", "findrooms");
        addParameter("userid", userId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response httpResponse) {
        DataResponse response = super.processResponse(result, httpResponse);
        List resultList = (List<Map>) result.get("result");
        List<StreamData> streams = new ArrayList<>();
        List<StreamData> hiddenStreams = new ArrayList<>();
        // A missing "result" list yields two empty lists, which are still put into the response.
        if (resultList != null) {
            // Each room lands in exactly one list, and the server's order is kept within each
            // list.
            for (Map item : (List<Map>) resultList) {
                StreamData streamData = ServerStreamConverter.convertFromRoom(item);
                if (streamData.hidden) {
                    hiddenStreams.add(streamData);
                } else {
                    streams.add(streamData);
                }
            }
        }
        response.put(RESULT, streams);
        response.put(HIDDEN_RESULT, hiddenStreams);
        response.put(USER_ID, userId);
        return response;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/RoomManager";
    }
}
