/*
 * Sets or clears a user's owner flag in a room through maestro/RoomManager with the action
 * updateuser, and on success applies the server's answer to the local store. The constructor packs
 * the user id and the flag into a JSON string sent as userroomconfig, beside plain userid and
 * threadid parameters. processResponse turns the "result" map into a Contact, updates the stored
 * contacts with it and links it to its thread.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ChangeOwnerResponseConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.HashMap;
import java.util.Map;

public class ChangeOwnerRequest extends DataRequest {

    public ChangeOwnerRequest(@NonNull String threadId, @NonNull String userId, boolean isOwner) {
        super(RequestType.CHANGE_OWNER);

        // The user id goes out twice: once as the userid parameter and once inside this JSON
        // config, whose keys are camel-case, unlike the lower-case form parameters.
        Map<String, Object> idNameMap = new HashMap<>();
        idNameMap.put("userId", userId);
        idNameMap.put("owner", isOwner);
        String userRoomConfigJson = JsonConverter.convertMapToJson(idNameMap);

        addParameter("userid", userId);
        addParameter("threadid", threadId);
        addParameter("action", "updateuser");
        addParameter("userroomconfig", userRoomConfigJson);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response httpResponse) {
        // The base class builds the response, which is returned unchanged; this override only adds
        // the local-store updates.
        DataResponse response = super.processResponse(result, httpResponse);

        Map<String, Object> resultMap = (Map<String, Object>) result.get("result");
        Contact contact = ChangeOwnerResponseConverter.convertFromJSON(resultMap);
        // A one-element list is built because both DataServer calls take lists; the link uses the
        // thread id carried by the server's contact, not the constructor's threadId.
        ImmutableList<Contact> contacts = ImmutableList.of(contact);
        DataServer.instance().updateContacts(contacts, false);
        DataServer.instance().addStreamContactLink(contact.getThreadId(), contacts);

        return response;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/RoomManager";
    }

}
