/*
 * A deferred Rx action that passes the StreamData held under the response's "stream" key to the
 * rooms manager of a MeetingAccessManager. Nothing happens until call() runs.
 */
package com.torrotra.android.rtc;

import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;

/**
 * Joins the stream of the response: mode 0 joins it as a room, any other mode as a member room.
 */
public final class JoinRoomCallback implements rx.functions.Action0 {

    public final int mode;
    public final MeetingAccessManager meetingAccessManager;
    public final DataResponse response;

    public JoinRoomCallback(MeetingAccessManager meetingAccessManager, DataResponse response, int mode) {
        this.mode = mode;
        this.meetingAccessManager = meetingAccessManager;
        this.response = response;
    }

    @Override
    public final void call() {
        switch (mode) {
            case 0:
                // The cast requires the "stream" entry to be StreamData. Any other type throws
                // ClassCastException here, and the same applies in the default branch.
                meetingAccessManager.roomsManager.joinRoom((StreamData) response.get("stream"));
                return;
            default:
                meetingAccessManager.roomsManager.joinMemberRoom((StreamData) response.get("stream"));
                return;
        }
    }
}
