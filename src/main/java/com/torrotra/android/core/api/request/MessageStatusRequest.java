/*
 * Sends read receipts for a set of messages in one stream. On success it marks them read locally
 * and resets the thread's unread count. The ids and stream id travel from the constructor to
 * processResponse as additional properties rather than being parsed from the reply.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageStatusRequest extends DataRequest {

    public static final String MESSAGE_IDS = "message_ids";
    public static final String STREAM_ID = "stream_id";

    public MessageStatusRequest(@NonNull Set<String> messageIds, @NonNull String streamId) {
        super(RequestType.MESSAGE_STATUS);
        // Each id becomes its own one-entry map keyed by the stream id, e.g. ids {m1, m2} in
        // stream s1 give [{s1: m1}, {s1: m2}], in the set's iteration order.
        List data = new ArrayList();
        for (String id : messageIds) {
            data.add(ImmutableMap.of(streamId, id));
        }
        addParameter("content", JsonConverter.convertMapToJson(data));
        // marks the request as coming from a mobile client
        addParameter("mobile", "true");
        addAdditionalProperty(MESSAGE_IDS, messageIds);
        addAdditionalProperty(STREAM_ID, streamId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse m = super.processResponse(data, response);
        // The cast relies on the constructor having stored the Set under MESSAGE_IDS.
        Set<String> messageIds = (Set<String>) getAdditionalProperty(MESSAGE_IDS);
        DataServer dataServer = DataServer.instance();
        dataServer.markMessagesAsRead(new ArrayList<>(messageIds));
        String streamId = (String) getAdditionalProperty(STREAM_ID);
        // The unread count is set to 0 rather than decreased, with the sent ids passed alongside.
        dataServer.updateThreadUnreadCount(streamId, 0, messageIds);
        return m;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "send_read_receipt";
    }
}
