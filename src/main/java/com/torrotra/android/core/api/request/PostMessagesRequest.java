/*
 * Loads one page of messages for a thread from the v3 query endpoint and returns them with a map
 * of per-thread stream data. Each envelope is converted into a Message. Stream data is recorded
 * both for the message's own thread and for the thread of any message it shares.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.BaseChannelMessagesRequest;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostMessagesRequest extends BaseChannelMessagesRequest {

    /**
     * from, to and id are passed through as given; limit goes through the base class's getLimit
     * first.
     */
    public PostMessagesRequest(String id, Long from, Long to, Integer limit) {
        super(RequestType.POST_MESSAGES);
        addParameter("id", id);
        addParameter("from", from);
        addParameter("to", to);
        addParameter("limit", getLimit(limit));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse m = super.processResponse(data, response);
        List<Message> messages = new ArrayList<>();
        Map<String, StreamData> streamsData = new HashMap<>();
        List<Map<String, Object>> envelopes = (List<Map<String, Object>>) data.get("envelopes");
        if (CollectionUtils.isNotEmpty(envelopes)) {
            // One container is shared by every envelope in this reply, so the converter can carry
            // a value from one conversion into the next.
            ContainerNullable<Integer> podCrashedDuringMessageSending = ContainerNullable.createPodIdContainer();
            for (Map<String, Object> envelope : envelopes) {
                Message message = ServerMessageConverter.convert(envelope, podCrashedDuringMessageSending);
                messages.add(message);

                // A message's own thread always overwrites any earlier entry, while a shared
                // message's thread is filled only if absent. E.g. envelopes [B in t2 sharing C
                // from t1, A in t1] end with t1 taken from A, and with the order reversed t1 still
                // comes from A.
                streamsData.put(message.threadId, streamDataForMessage(message));
                if (message.shareMessage != null) {
                    StreamData streamData = streamsData.get(message.shareMessage.threadId);
                    if (streamData == null) {
                        streamData = streamDataForMessage(message.shareMessage);
                        streamsData.put(message.shareMessage.threadId, streamData);
                    }
                }
            }
        }
        m.put("messages", messages);
        m.put("streams", streamsData);
        return m;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "dataquery/api/v3/messages/thread";
    }
}
