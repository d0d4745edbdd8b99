/*
 * An Rx mapping function that turns a DataResponse into an observable. It first runs the
 * MeetingAccessManager's joinRoomFromResponse, then emits the response's "stream" entry as
 * StreamData.
 */
package com.torrotra.android.rtc;

import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;

import rx.internal.util.ScalarSynchronousObservable;

public final class StreamResponseMapper implements rx.functions.Func1 {

    public final int mode;
    public final MeetingAccessManager meetingAccessManager;

    public StreamResponseMapper(MeetingAccessManager meetingAccessManager, int mode) {
        this.mode = mode;
        this.meetingAccessManager = meetingAccessManager;
    }

    @Override
    public final Object call(Object o) {
        DataResponse response = (DataResponse) o;
        // Both modes map the response the same way.
        switch (mode) {
            case 0:
            default:
                // Through andThen, the stream value is emitted only after the join step finishes.
                // The cast fails if the "stream" entry is not StreamData.
                return meetingAccessManager.joinRoomFromResponse(response)
                        .andThen(ScalarSynchronousObservable.create((StreamData) response.get("stream")));
        }
    }
}
