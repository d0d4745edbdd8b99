/*
 * Asks for the wrapped content keys that match a set of conversation threads, each at its current
 * rotation id. The constructor turns each StreamData into a threadId/rotationId object and sends
 * them all as one "data" array. processResponse converts the reply into ContentKey objects, stores
 * them in DataServer and returns them under CONTENT_KEYS.
 */
package com.torrotra.android.core.api.request.key;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ContentKeysConverter;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrappedContentKeysRotationIdRequest extends DataRequest {

    /**
     * Result key for the List of ContentKey parsed from the reply.
     */
    public static final String CONTENT_KEYS = "contentKeys";

    public WrappedContentKeysRotationIdRequest(@NonNull final List<StreamData> streamDataList) {
        super(RequestType.WRAPPED_CONTENT_KEYS_ROTATIONS);

        // One entry per StreamData, in input order, and an empty input sends an empty array; for
        // example, two streams give [{threadId, rotationId}, {threadId, rotationId}].
        final List<Map<String, Object>> data = new ArrayList<>();
        for (final StreamData streamData : streamDataList) {
            // streamData.stream must be non-null, or the field reads below throw
            // NullPointerException.
            final ConversationThread conversationThread = streamData.stream;
            final Map<String, Object> conversationData = new HashMap<>();
            conversationData.put("threadId", conversationThread.threadId);
            conversationData.put("rotationId", conversationThread.rotationId);
            data.add(conversationData);
        }
        addParameter("data", data);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "keystore/v1/wrappedContentKeys/multiple";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> payload, @NonNull final Response response) {
        final DataResponse dataResponse = super.processResponse(payload, response);
        final List<ContentKey> contentKeys = ContentKeysConverter.convertFromWrappedContentKeysJSON(payload);
        DataServer.instance().insertWrappedContentKeys(contentKeys);
        dataResponse.put(CONTENT_KEYS, contentKeys);
        return dataResponse;
    }
}
