/*
 * Asks the server to stop following a user whose id is appended to the request path, then removes
 * that user from the current user's followed contacts through DataServer. No body parameters are
 * added.
 */
package com.torrotra.android.core.api.request.follow;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class StopFollowingRequest extends DataRequest
{
    public String followeeId;
    public static final String ARG_TAG = "ARG_TAG";
    /**
     * Defaults to -1. The two-argument constructor sets it after chaining, and processResponse
     * copies it into the response under ARG_TAG.
     */
    public  int tag = -1;

    public StopFollowingRequest(@NonNull String id, int tag)
    {
        this(id);
        this.tag = tag;
    }

    public StopFollowingRequest(@NonNull String id)
    {
        super(RequestType.STOP_FOLLOWING);
        followeeId = id;
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return "maestro/followees/lc/" + followeeId;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonMap, @NonNull Response response)
    {
        DataResponse dataResponse = super.processResponse(jsonMap, response);
        dataResponse.put(ARG_TAG, tag);

        // remove local followed contact list
        String currentUserId = DataServer.instance().getUserId();
        // The local removal uses the id stored at construction, not anything read from the
        // response.
        DataServer.instance().removeFollowedContact(followeeId, currentUserId);

        return dataResponse;
    }
}
