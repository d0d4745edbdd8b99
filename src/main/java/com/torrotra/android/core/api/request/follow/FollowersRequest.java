/*
 * Loads the followers of a given user and keeps only the entries marked active. Each kept entry is
 * converted to a Contact, stored through DataServer and recorded as following that user. The user
 * id is used in the request path and is also echoed in the response under ARG_USER_ID.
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
import com.torrotra.android.utils.BooleanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowersRequest extends DataRequest
{
    public static final String ARG_USER_ID = "ARG_USER_ID";

    public final String userId;
    public FollowersRequest(@NonNull String userId)
    {
        super(RequestType.FOLLOWERS);
        this.userId = userId;
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return String.format("maestro/followers/%s", userId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonMap, @NonNull Response response)
    {
        DataResponse dataResponse = super.processResponse(jsonMap, response);

        dataResponse.put(ARG_USER_ID, userId);

        // If result is missing, the list stays empty, but both DataServer calls below still run
        // with it.
        List resultList = (List) jsonMap.get("result");
        ArrayList<Contact> list = new ArrayList<>();
        if (resultList != null)
        {
            for (Object result : resultList)
            {
                // Each entry must be a map and its active value a Boolean or null, otherwise the
                // casts throw ClassCastException. For example, of two entries with active true and
                // false, only the first becomes a Contact.
                Map jsonUserInfo = (Map) result;
                if (BooleanUtils.nullToFalse((Boolean) jsonUserInfo.get("active")))
                {
                    Contact person = ServerUserInfoConverter.convertFromJSON(jsonUserInfo);
                    list.add(person);
                }
            }
        }
        DataServer.instance().updateContacts(list, false);

        DataServer.instance().setContactsFollowingUser(list, userId);

        return dataResponse;
    }
}
