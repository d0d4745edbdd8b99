/*
 * Builds a MEETING_LINK request whose one parameter is the stream id, targets a fixed path, and
 * copies the server's link into the processed response.
 */
package com.torrotra.android.core.api.request.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * Asks for the meeting link of a stream; the server's "link" is returned under "link".
 */
public class MeetingLinkRequest extends DataRequest {

    /**
     * One key serves both to read the server JSON and to write the response.
     */
    public static final String LINK = "link";

    public MeetingLinkRequest(@NonNull String streamId) {
        super(RequestType.MEETING_LINK);
        addParameter("streamId", streamId);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "rtc/cs/rtc/v1/meetings/link";
    }

    @NonNull
    @Override
    public DataResponse internalProcessResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse response = super.internalProcessResponse(jsonResponse, rawResponse);
        // When the server JSON has no "link", get returns null and that null is what gets put.
        response.put(LINK, jsonResponse.get(LINK));
        return response;
    }
}
