/*
 * Clears mention badge counts through the same read-receipt endpoint used for message read
 * receipts, either for a whole thread or for a list of mentioned messages. The type parameter
 * tells the two forms apart, and content carries a JSON list describing the targets.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoveMentionBadgeRequest extends DataRequest {

    public static final String REMOVE_BADGE_COUNT = "REMOVE_BADGE_COUNT";
    public static final String REMOVE_MENTION_BADGE_COUNT = "REMOVE_MENTION_BADGE_COUNT";

    /**
     * Sets only the request type and adds no parameters; the other two constructors call this
     * first and then add type and content.
     */
    public RemoveMentionBadgeRequest() {
        super(RequestType.MENTION_BADGE_REMOVE);
    }

    public RemoveMentionBadgeRequest(String streamId) {
        this();
        // Thread form: content is a one-element list, e.g. [{"threadId": "s1"}].
        String content = JsonConverter.convertMapToJson(ImmutableList.of(ImmutableMap.of(
                "threadId", streamId
        )));
        addParameter("type", REMOVE_BADGE_COUNT);
        addParameter("content", content);
    }

    public RemoveMentionBadgeRequest(List<Message> unreadMentionedMessages) {
        this();
        int length = unreadMentionedMessages.size();
        List<Map<String, Object>> content = new ArrayList<>(length);
        // Message form: one entry per message, keyed streamId and messageId rather than the
        // threadId key above; an empty list sends an empty content list.
        for (Message message : unreadMentionedMessages) {
            Map<String, Object> stringMap = new HashMap<>();
            stringMap.put("streamId", message.threadId);
            stringMap.put("messageId", message.messageId);
            content.add(stringMap);
        }
        String contentJson = JsonConverter.convertMapToJson(content);
        addParameter("type", REMOVE_MENTION_BADGE_COUNT);
        addParameter("content", contentJson);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "send_read_receipt";
    }
}
