package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * <pre>
 * Fetches the IM stream of a thread and stores it locally.
 */
public class IMConversationRequest extends DataRequest {

    public static final String STREAM            = "stream";

    /**
     * Sent as the lowercase parameter "threadid".
     */
    public IMConversationRequest(@NonNull String threadId) {

        super(RequestType.PIN_CONVERSATION);

        addParameter("threadid", threadId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {

        DataResponse dataResponse = super.processResponse(jsonResponse, rawResponse);

        // The stream is built from the "result" object of the response.
        Map<String, Object> result = (Map<String, Object>) jsonResponse.get("result");
        StreamData im = ServerStreamConverter.convertFromIm(result);

        // The stream is stored locally and also returned under STREAM.
        DataServer.instance().insertStreams(ImmutableList.of(im));
        dataResponse.put(STREAM, im);
        return dataResponse;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/immanager/im";
    }

}
