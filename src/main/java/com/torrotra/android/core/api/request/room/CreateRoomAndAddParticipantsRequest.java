/*
 * Creates a room with an initial member list through maestro/api/v1/streams?trace and, on success,
 * stores the new stream locally and returns it in the response. buildCreateRoomPayload is the
 * single place the body is assembled: a "stream" map of room settings, a "members" list of user
 * ids and the EF v3 parameters. The constructor sends that map's entries as parameters and records
 * memberCount, which processResponse writes onto the created stream. getEFViolationPayload reuses
 * the builder to produce the same body as JSON. Errors expose either a 451 EF flag or the server's
 * message.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.EFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CreateRoomAndAddParticipantsRequest extends DataRequest {

    /**
     * Response keys: STREAM_DATA holds the created StreamData, while EF_ERROR and ERROR_MESSAGE
     * are set by processErrorResponse.
     */
    public static final String STREAM_DATA = "STREAM_DATA";
    public static final String EF_ERROR = "EF_ERROR";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

    /**
     * Set in the constructor and read in processResponse, where it replaces the member count on
     * the created stream.
     */
    public int memberCount;

    /**
     * With three contacts, memberCount becomes 4.
     */
    public CreateRoomAndAddParticipantsRequest(@NonNull ConversationThread thread, @NonNull List<Contact> contacts, boolean isEfv3) {
        super(RequestType.CREATE_ROOM_AND_ADD_MEMBERS);
        Map<String, Object> paramMap = buildCreateRoomPayload(thread, contacts, isEfv3);
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            addParameter(entry.getKey(), entry.getValue());
        }
        // members plus the creating user
        memberCount = contacts.size() + 1;
    }

    @NonNull
    public static Map buildCreateRoomPayload(@NonNull ConversationThread thread, @NonNull List<Contact> contacts, boolean isEfv3) {
        Map<String, Object> roomMap = new HashMap<>();
        // A null title becomes an empty string, and the description falls back to the title when
        // it is null or empty. For example, a title of "Ops" with an empty description sends "Ops"
        // for both fields.
        String title = StringUtils.defaultString(thread.title);
        roomMap.put("name", title);
        roomMap.put("description", StringUtils.defaultIfEmpty(thread.roomDescription, title));
        roomMap.put("shareHistoryEnabled", thread.shareHistoryEnabled);
        roomMap.put("discoverable", thread.discoverable);
        roomMap.put("type", "ROOM");
        roomMap.put("crossPod", thread.crossPod);
        roomMap.put("publicRoom", thread.publicRoom);
        roomMap.put("readOnly", thread.readOnly);
        roomMap.put("copyDisabled", thread.copyDisabled);
        roomMap.put("memberAddUserEnabled", thread.memberAddUserEnabled);

        // The ids keep the order of the contacts, and duplicates are kept; only the given
        // contacts' ids are listed.
        List<String> userIDs = new ArrayList<>();
        for (Contact contact : contacts) {
            userIDs.add(contact.getUserId());
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("stream", roomMap);
        paramMap.put("members", userIDs);
        // EF v3 parameters are added at the top level, next to "stream" and "members".
        EFUtil.addEFV3Params(paramMap, isEfv3);

        return paramMap;
    }

    @NonNull
    public static String getEFViolationPayload(@NonNull StreamData streamData) {
        // isEfv3 is passed as false, so this payload never carries EF v3 parameters; the room
        // settings and members come from streamData.
        Map<String, Object> paramMap = buildCreateRoomPayload(streamData.stream, streamData.getContacts(), false);
        return JsonConverter.convertMapToJson(paramMap);
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> result, @Nullable Response httpResponse) {
        DataResponse response = super.processErrorResponse(result, httpResponse);
        // A null result leaves the base response untouched. A 451 status sets the EF flag and
        // message; otherwise the server's "message", when present, is copied under ERROR_MESSAGE.
        if (result != null) {
            if (response.getStatusCode() == 451) {
                String errorMsg = EFResponsePayloadConverter.getDecryptedPayload(result);
                response.put(EF_ERROR, true);
                response.put(ERROR_MESSAGE, errorMsg);
            } else if (result.containsKey("message")) {
                response.put(ERROR_MESSAGE, result.get("message"));
            }
        }
        return response;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response httpResponse) {
        DataResponse response = super.processResponse(result, httpResponse);
        // This converter reads the whole result map, unlike the room requests that read
        // result.get("result").
        StreamData streamData = ServerStreamConverter.convertFromJSONRoomAndMembers(result);
        // Hidden is forced off and the member count is taken from the request before the stream is
        // stored and returned under STREAM_DATA.
        streamData.hidden = false;
        streamData.stream.memberCount = memberCount;
        response.put(STREAM_DATA, streamData);
        DataServer.instance().insertStreams(ImmutableList.of(streamData));
        return response;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/api/v1/streams?trace";
    }

}
