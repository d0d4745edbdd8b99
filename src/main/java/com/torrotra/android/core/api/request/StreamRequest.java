/*
 * Loads conversations, either as a page of the list or as a single room by id, and turns each
 * visible item into StreamData. Along the way it marks whether the latest message is unread and
 * collects that last message. Every stream that is kept is inserted into DataServer before the
 * response is returned. Both the streams and their last messages are put in the response.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.android.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamRequest extends DataRequest {

    /**
     * The caller reads these two keys. Streams and messages are separate lists and are not
     * index-aligned, because some last messages are filtered out.
     */
    public static final String STREAMS = "streams";
    public static final String MESSAGES = "messages";

    /**
     * The paged form asks only for non-hidden threads, with the mobile view and status included.
     */
    public StreamRequest(int offset, int count) {
        super(RequestType.STREAM);
        addParameter("count", count);
        addParameter("offset", offset);
        addParameter("nonHiddenThreads", "true");
        addParameter("mobileSetting", "true");
        addParameter("view", "mobile");
        addParameter("includeStatus", "true");
    }

    /**
     * The single-room form sends none of the paging or view parameters.
     */
    public StreamRequest(@NonNull String roomId) {
        super(RequestType.STREAM);
        addParameter("threadIdList", roomId);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "api/v3/conversations";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> objects, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(objects, response);

        ArrayList<StreamData> streams = new ArrayList<>();
        ArrayList<Message> messages = new ArrayList<>();

        // The cast is unchecked. A missing or empty items list skips parsing, but insertStreams is
        // still called with an empty list.
        List<Map<String, Object>> jsonStreams = (List<Map<String, Object>>) objects.get("items");
        if (!CollectionUtils.isEmpty(jsonStreams)) {
            // One container is shared by every message conversion in this response.
            final ContainerNullable<Integer> podContainer = ContainerNullable.createPodIdContainer();

            for (Map<String, Object> item : jsonStreams) {
                StreamData streamData = null;

                // Items of any type other than im, room or CHATROOM, and items without their view
                // map, leave streamData null and are skipped.
                if ("im".equals(item.get("type"))) {
                    if (item.get("instantChatView") != null) {
                        streamData = ServerStreamConverter.convertFromIm((Map<String, Object>) item.get("instantChatView"));
                    }
                } else if (("room".equals(item.get("type")) || "CHATROOM".equals(item.get("type")))) {
                    if (item.get("roomView") != null) {
                        streamData = ServerStreamConverter.convertFromRoom((Map<String, Object>) item.get("roomView"));
                    }
                }

                // Hidden streams are dropped here, so they are neither inserted nor returned.
                if (streamData == null || streamData.hidden) {
                    continue;
                }

                Map<String, Object> lastMessage = (Map<String, Object>) item.get("lastSocialMessage");

                if (lastMessage != null) {
                    // Missing times become zero. For example, a missing clientLastReadTime with
                    // lastSocialMessageTime 1500 counts as unread.
                    long clientLastReadTime = (long) NumberUtils.nullToZero((Double) item.get("clientLastReadTime"));
                    long lastSocialMessageTime = (long) NumberUtils.nullToZero((Double) item.get("lastSocialMessageTime"));

                    Map<String, Object> lastMessageAuthor = (Map<String, Object>) lastMessage.get("from");
                    // With no author map, the id becomes 0. That only compares equal to the user
                    // id if getUserId returns "0".
                    long authorAccountId = lastMessageAuthor != null
                            ? ((long) NumberUtils.nullToZero((Double) lastMessageAuthor.get("id")))
                            : 0;
                    // The comparison is on text, so the numeric id is turned into a string to
                    // match the user id.
                    boolean isFromMe = Long.toString(authorAccountId)
                            .equals(DataServer.instance().getUserId());

                    // This is a flag, not a count: it is at most 1. For example, read time 1000,
                    // message time 1500 and author 42 against user "7" gives 1. With author 7, it
                    // gives 0.
                    int unreadMessages = lastSocialMessageTime > clientLastReadTime && !isFromMe
                            ? 1
                            : 0;

                    streamData.stream.unreadMessages = unreadMessages;
                    streamData.stream.clientLastReadTime = clientLastReadTime;
                    // The converter expects the message nested under a message key, so the raw map
                    // is wrapped.
                    HashMap<String, Object> messageWrapper = new HashMap<>();
                    messageWrapper.put("message", lastMessage);
                    Message message = ServerMessageConverter.convert(messageWrapper, podContainer);
                    // Messages older than the user's join date are left out of the returned list.
                    // The stream itself is still kept.
                    if (message.ingestionDate >= streamData.stream.userJoinDate) {
                        messages.add(message);
                    }
                    // This is set even when the message was filtered out above.
                    streamData.stream.lastMessageTime = message.ingestionDate;
                }
                streams.add(streamData);
            }
        }

        // Insertion happens before the response is built, so listeners on the store see the
        // streams first.
        DataServer.instance().insertStreams(streams);

        dataResponse.put(STREAMS, streams);
        dataResponse.put(MESSAGES, messages);

        return dataResponse;
    }
}
