/*
 * Sends a room request when isRoom is true and an IM conversation request otherwise, returning the
 * DataServer observable.
 */
package com.torrotra.android.streams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.IMConversationRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;

import rx.Observable;

/**
 * Fetches a stream from the server: a room, or otherwise an IM.
 */
public class StreamFetchManager {

    @NonNull
    public static Observable<DataResponse> fetchRoomStream(@Nullable StreamFetchManager manager, @NonNull String streamId,
                                                           @Nullable Boolean isRoom) {
        // Boolean.TRUE.equals treats a null isRoom as false, so an unknown type is fetched as an
        // IM.
        return Boolean.TRUE.equals(isRoom)
                ? DataServer.instance().execute(new RoomRequest(streamId))
                : DataServer.instance().execute(new IMConversationRequest(streamId));
    }
}
