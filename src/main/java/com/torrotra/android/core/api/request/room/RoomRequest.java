/*
 * Fetches one room's details from maestro/RoomManager (action findrooms with a thread id), stores
 * them locally unless the room is hidden, and announces the outcome on the default EventBus as a
 * RoomDetailsEvent. On success the event carries the StreamData, which is also placed under
 * STREAM. A missing "result" map marks the response as an error without posting any event. An
 * error response posts an event carrying null.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.RoomDetailsEvent;
import com.torrotra.android.network.http.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomRequest extends DataRequest {

    public static final String STREAM = "stream";
    public static final String THREAD_ID = "thread_id";

    /**
     * threadId may be null; it is recorded both as an additional property under THREAD_ID and as
     * the threadid parameter.
     */
    public RoomRequest(@Nullable String threadId) {
        super(RequestType.ROOM_DETAILS);
        addAdditionalProperty(THREAD_ID, threadId);
        addParameter("threadid", threadId);
        addParameter("action", "findrooms");
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> result, @Nullable Response httpResponse) {
        // Send Room details event with null details to indicate failure
        RoomDetailsEvent roomDetailsEvent = new RoomDetailsEvent(null);
        EventBus.getDefault().post(roomDetailsEvent);
        return super.processErrorResponse(result, httpResponse);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response httpResponse) {
        DataResponse response = super.processResponse(result, httpResponse);
        Map resultMap = (Map<String, Object>) result.get("result");
        // Unlike processErrorResponse, this path posts no event, so listeners waiting for
        // RoomDetailsEvent are not notified.
        if (resultMap == null) {
            response.setIsError(true);
            return response;
        }
        StreamData streamData = ServerStreamConverter.convertFromRoom(resultMap);
        if (!streamData.hidden) {
            DataServer.instance().insertRoomDetails(streamData, false);
        }
        // Send Room details event
        RoomDetailsEvent roomDetailsEvent = new RoomDetailsEvent(streamData);
        EventBus.getDefault().post(roomDetailsEvent);
        response.put(STREAM, streamData);
        return response;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/RoomManager";
    }

}
