/*
 * Loads the users a given user follows and converts every entry of the result list to a Contact.
 * The contacts are stored through DataServer and recorded as followed by that user. Unlike the
 * followers request, no active filter is applied, so inactive entries are kept.
 */
package com.torrotra.android.core.api.request.follow;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerUserInfoConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowingRequest extends DataRequest
{
    public static final String ARG_USER_ID = "ARG_USER_ID";
    public final String userId;

    public FollowingRequest(@NonNull String userId)
    {
        super(RequestType.FOLLOWERS);
        this.userId = userId;
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return String.format("maestro/followees/%s", userId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonMap, @NonNull Response response)
    {
        DataResponse dataResponse = super.processResponse(jsonMap, response);
        dataResponse.put(ARG_USER_ID, userId);

        // If result is absent, the list stays empty, and both DataServer calls still run with it.
        List resultList = (List) jsonMap.get("result");
        ArrayList<Contact> list = new ArrayList<>();

        if (resultList != null)
        {
            for (Object result : resultList)
            {
                // A non-map entry makes this cast throw ClassCastException, which aborts the whole
                // response processing.
                Map jsonUserInfo = (Map) result;
                Contact person = ServerUserInfoConverter.convertFromJSON(jsonUserInfo);
                list.add(person);
            }
        }
        DataServer.instance().updateContacts(list, false);
        DataServer.instance().setContactsFollowedByUser(list, userId);

        return dataResponse;
    }
}
