/*
 * Sends new values for a room's name, description, member-add setting and discoverability to
 * maestro/RoomManager, and on success stores the returned room locally. The constructor serializes
 * these room fields to a JSON string nested inside the form parameters. getEFViolationPayload
 * rebuilds the same fields as a nested map, so the whole request becomes one JSON document. A 451
 * error is flagged under EF_ERROR, with its message under ERROR_MESSAGE, for the caller to read
 * from the response.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.EFUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeRoomDetailsRequest extends DataRequest {

    public static final String EF_ERROR = "EF_ERROR";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

    /**
     * Kept so processResponse can copy this thread's isOwner onto the stream data the server
     * returns.
     */
    @NonNull
    public final ConversationThread thread;

    public ChangeRoomDetailsRequest(@NonNull ConversationThread thread, boolean isEfv3) {
        super(RequestType.CHANGE_ROOM_DETAILS);
        this.thread = thread;

        Map<String, Object> roomMap = new HashMap<>();
        roomMap.put("name", thread.title);
        roomMap.put("description", thread.roomDescription);
        roomMap.put("memberAddUserEnabled", thread.memberAddUserEnabled);
        roomMap.put("discoverable", thread.discoverable);

        String room = JsonConverter.convertMapToJson(roomMap);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("threadid", thread.threadId);
        paramMap.put("action", "update");
        paramMap.put("room", room);
        // EF v3 parameters are added to the same map before the copy loop, so they go out as
        // ordinary request parameters alongside threadid, action and room.
        EFUtil.addEFV3Params(paramMap, isEfv3);

        // Each map entry becomes one parameter; since the map is a HashMap, the order in which
        // parameters are added is not fixed.
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            addParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Uses the same room fields as the constructor, but "room" stays a nested map rather than a
     * pre-serialized string, and no EF v3 parameters are added. The result is a single JSON object
     * whose "room" value is an object.
     */
    @NonNull
    public static String getEFViolationPayload(@NonNull ConversationThread threadDigest) {
        Map<String, Object> roomMap = new HashMap<>();
        roomMap.put("name", threadDigest.title);
        roomMap.put("description", threadDigest.roomDescription);
        roomMap.put("memberAddUserEnabled", threadDigest.memberAddUserEnabled);
        roomMap.put("discoverable", threadDigest.discoverable);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("threadid", threadDigest.threadId);
        paramMap.put("action", "update");
        paramMap.put("room", roomMap);

        return JsonConverter.convertMapToJson(paramMap);
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> result, @Nullable Response httpResponse) {
        DataResponse response = super.processErrorResponse(result, httpResponse);
        // Only a 451 status with a non-null result is marked as EF; every other error is returned
        // as the base class built it.
        if (result != null && response.getStatusCode() == 451) {
            String errorMsg = EFResponsePayloadConverter.getDecryptedPayload(result);
            response.put(EF_ERROR, true);
            response.put(ERROR_MESSAGE, errorMsg);
        }
        return response;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response httpResponse) {
        DataResponse response = super.processResponse(result, httpResponse);
        StreamData streamData = ServerStreamConverter.convertFromRoom((Map) result.get("result"));

        // The owner flag is taken from the request's thread and overrides whatever the converter
        // set, before the data is stored.
        streamData.stream.isOwner = thread.isOwner;
        // Hidden rooms are not written to the local store, but the response is returned either
        // way.
        if (!streamData.hidden) {
            DataServer.instance().insertRoomDetails(streamData, false);
        }

        return response;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/RoomManager";
    }

}
