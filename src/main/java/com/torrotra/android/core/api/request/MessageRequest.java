package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ContainerNullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * The message request that gets messages of a thread from the server.
 */
public class MessageRequest extends DataRequest {

    public static final String MESSAGES  = "messages";
    public static final String THREAD_ID = "thread_id";

    /**
     * Which side of the timestamp to page towards.
     */
    public enum Direction {
        Newer,
        Older
    }

    public String threadId;

    /**
     * Defaults to paging into older messages.
     */
    public MessageRequest(@NonNull String threadId, @Nullable Long timestamp, int limit) {
        this(threadId, timestamp, Direction.Older, limit);
    }

    public MessageRequest(@NonNull String threadId, @Nullable Long timestamp, @NonNull Direction direction, int limit) {
        // The timestamp fills exactly one bound: Newer gives from=t, to=Long.MAX_VALUE, and Older
        // gives from=0, to=t. A null timestamp asks for the full range.
        this(threadId, direction == Direction.Newer
                       ? timestamp
                       : null, direction != Direction.Older
                               ? null
                               : timestamp, limit);
    }

    public MessageRequest(@NonNull String threadId, @Nullable Long newerThan, @Nullable Long olderThan, int limit) {
        super(RequestType.MESSAGE);

        addParameter("limit", limit);
        addParameter("id", threadId);
        // Open bounds become 0 and Long.MAX_VALUE.
        addParameter("from", newerThan != null
                             ? newerThan
                             : 0);
        addParameter("to", olderThan != null
                           ? olderThan
                           : Long.MAX_VALUE);
        addParameter("includestatus", Boolean.TRUE);
        // tokenIds are left out of the returned envelopes.
        addParameter("excludeFields", "tokenIds");
        this.threadId = threadId;
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "dataquery/retrieve_message_by_thread";
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> jsonResponse, @Nullable Response rawResponse) {
        DataResponse dataResponse = super.processErrorResponse(jsonResponse, rawResponse);
        dataResponse.put(THREAD_ID, threadId);
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(jsonResponse, rawResponse);
        List<Message> msgs = new ArrayList<>();

        dataResponse.put(THREAD_ID, threadId);

        Object envelopes = jsonResponse.get("envelopes");
        if (envelopes != null) {
            List<Object> envs = (List<Object>) envelopes;
            // If the thread is not stored locally, all envelopes are ignored and an empty list is
            // returned.
            StreamData thread = DataServer.instance().getStream(threadId);
            Message msg;

            if (thread != null) {
                // One pod id container is shared by every envelope in this batch.
                ContainerNullable<Integer> initPodId = ContainerNullable.createPodIdContainer();
                for (Object envObj : envs) {
                    msg = ServerMessageConverter.convert((Map<String, Object>) envObj, initPodId);
                    // Silent messages are dropped. Kept ones take the thread type from the stored
                    // stream.
                    if (!msg.isSilent()) {
                        msg.threadType = thread.stream.type;
                        msgs.add(msg);
                    }
                }
            }
        }

        // MESSAGES is always present, possibly as an empty list.
        dataResponse.put(MESSAGES, msgs);
        return dataResponse;
    }
}
