package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * Request to create IM.
 */
public class CreateIMRequest extends DataRequest {
    public static final String         STREAM_DATA = "streamData";
    public static final String         USER_ID     = "userId";
    public final         String        userIds;
    public final         String        singleUserId;

    public CreateIMRequest(List<String> userIds, Map<String, String> encryptionKeys) {
        super(RequestType.CREATE_MIM);
        // Ids are joined with commas and used as the last path segment, e.g. ["a", "b"] gives
        // "api/v3/im/session/a,b".
        this.userIds = StringUtils.join(userIds, ",");
        // Only a one-person IM gets a single user id; with two or more ids the converter receives
        // null.
        this.singleUserId = (userIds.size() == 1)
            ? userIds.get(0)
            : null;

        // With null keys no "encryptionKeys" parameter is sent. Otherwise each map entry becomes
        // one object holding userId and encryptionKey.
        if (encryptionKeys != null) {
            ArrayList<ImmutableMap<String, String>> encKeys = new ArrayList<>();
            for (Map.Entry<String, String> entry : encryptionKeys.entrySet()) {
                encKeys.add(ImmutableMap.of(USER_ID, entry.getKey(), "encryptionKey", entry.getValue()));
            }
            addParameter("encryptionKeys", JsonConverter.convertMapToJson(encKeys));
        }
    }

    @NonNull
    @Override
    public String getApiPath() {
        return String.format("api/v3/im/session/%s", userIds);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(jsonResponse, rawResponse);
        StreamData imData = ServerStreamConverter.convertFromCreateIMResponse((Map<String, Object>) jsonResponse.get("result"), singleUserId);
        // An already stored stream is reused in place of the converted one, so the existing local
        // thread object is what gets inserted and returned.
        ConversationThread thread = DataServer.instance().getStreamById(imData.stream.threadId);
        if (thread != null) {
            imData.stream = thread;
        }
        DataServer.instance().insertStreams(ImmutableList.of(imData));
        dataResponse.put(STREAM_DATA, imData);
        return dataResponse;
    }
}
