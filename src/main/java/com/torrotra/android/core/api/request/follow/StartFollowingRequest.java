/*
 * Asks the server to follow a user. When the response is processed, that user is added to the
 * current user's followed contacts through DataServer. An optional integer tag is passed through
 * unchanged into the response.
 */
package com.torrotra.android.core.api.request.follow;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.HashMap;
import java.util.Map;

public class StartFollowingRequest extends DataRequest
{
    public String followeeId;
    public static final String ARG_TAG = "ARG_TAG";
    /**
     * Stays -1 unless the two-argument constructor is used; that constructor chains to the
     * one-argument one first and only then overwrites it.
     */
    public  int tag = -1;

    public StartFollowingRequest(@NonNull String id, int tag)
    {
        this(id);
        this.tag = tag;
    }

    public StartFollowingRequest(@NonNull String id)
    {
        super(RequestType.START_FOLLOWING);
        followeeId = id;

        // The followee is sent as JSON built from a one-element array that holds this map.
        Map user = new HashMap<>();
        user.put("type", "DEFINITION");
        user.put("definitionType", "USER_FOLLOW");
        user.put("id", followeeId);
        user.put("text", "");
        user.put("connectorId", "lc");
        addParameter("followee", JsonConverter.convertMapToJson(new Map[]{user}));
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return "maestro/followees/";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonMap, @NonNull Response response)
    {
        DataResponse dataResponse = super.processResponse(jsonMap, response);
        dataResponse.put(ARG_TAG, tag);

        // update local followed contact list
        String currentUserId = DataServer.instance().getUserId();
        // Runs after the base processing, so the local followed list changes only once
        // processResponse is reached.
        DataServer.instance().addFollowedContact(followeeId, currentUserId);

        return dataResponse;
    }
}
