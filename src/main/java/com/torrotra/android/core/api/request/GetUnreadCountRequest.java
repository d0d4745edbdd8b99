package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataRequestProcessingException;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.GetUnreadCountResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * <pre>
 *  Get unread message count.
 */
public class GetUnreadCountRequest extends BaseDataRequest<GetUnreadCountResponse> {
    public GetUnreadCountRequest() {
        super(RequestType.GET_UNREAD_COUNT);
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "unread_count";
    }

    @Override
    @NonNull
    public GetUnreadCountResponse internalProcessResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        MapParser mapParser = new MapParser(jsonResponse);
        // A missing count stays null. The JSON keys do not match the argument names: "requests"
        // fills chatsCount and "chats" fills imCount.
        Integer chatsCount = mapParser.getIntValue("requests", null);
        Integer mentionsCount = mapParser.getIntValue("mentions", null);
        Integer imCount = mapParser.getIntValue("chats", null);
        // Stays null when "unread_mentions" is absent, which is different from an empty list.
        ArrayList<Message> unreadChats = null;
        if (jsonResponse.get("unread_mentions") != null) {
            ListParser mapList = mapParser.getListParser("unread_mentions");
            unreadChats = new ArrayList<>(mapList.size());
            for (MapParser map : mapList) {
                // Each entry becomes a partial Message with only the thread id and the id of the
                // last unread message.
                Message message = new Message();
                message.threadId = map.getStringValue("threadId");
                message.messageId = map.getStringValue("last_unread_messageId");
                unreadChats.add(message);
            }
        }
        return new GetUnreadCountResponse(this, chatsCount, mentionsCount, imCount, unreadChats);
    }

    /**
     * Error and parse-failure responses carry no counts and no list.
     */
    @Override
    @NonNull
    public GetUnreadCountResponse internalProcessErrorResponse(@Nullable Map<String, Object> jsonResponse, @Nullable Response rawResponse) {
        return new GetUnreadCountResponse(this);
    }

    @Override
    @NonNull
    public GetUnreadCountResponse internalProcessParsingErrorResponse(@NonNull DataRequestProcessingException exception) {
        return new GetUnreadCountResponse(this);
    }
}
