/*
 * Requests user info for a list of user ids from "maestro/UserInfo" with the "usercurrent" action
 * and following data included. processResponse converts each map in the response's "data" list
 * into a Contact and stores the list under CONTACTS. This class does not write the contacts into
 * DataServer; UserInfoRequest adds that step.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.torrotra.android.core.api.converters.ServerUserInfoConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserInfoNoCacheRequest extends DataRequest {

    public static final String CONTACTS = "contacts";

    public UserInfoNoCacheRequest(@NonNull final List<String> userIds) {
        super(RequestType.USER_INFO);

        // Null ids are skipped before joining, so ["u1", null, "u2"] becomes "u1,u2".
        final String joinedIds = Joiner.on(",")
                .join(Iterables.filter(userIds, Predicates.notNull()));

        addParameter("action", "usercurrent");
        addParameter("userids", joinedIds);
        addParameter("includeFollowing", true);
    }

    /**
     * A single id is wrapped in a one-element list and sent through the list constructor.
     */
    public UserInfoNoCacheRequest(@NonNull final String userId) {
        this(Collections.singletonList(userId));
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/UserInfo";
    }

    @NonNull
    @Override
    public DataResponse processResponse(
        @NonNull final Map<String, Object> rawResponse,
        @NonNull final Response httpResponse) {

        DataResponse newDataResponse = super.processResponse(rawResponse, httpResponse);

        MapParser responseParser = new MapParser(rawResponse);
        List<Map<String, Object>> userInfoArray =
            responseParser.getListValue("data");
        List<Contact> newContacts = new ArrayList<>();

        for (Map<String, Object> userInfo : userInfoArray) {
            newContacts.add(ServerUserInfoConverter
                .convertUserInfoResponse(userInfo, null));
        }
        // The list is stored even when no users were returned, so callers can read CONTACTS
        // without checking whether it exists.
        newDataResponse.put(CONTACTS, newContacts);

        return newDataResponse;
    }

}
