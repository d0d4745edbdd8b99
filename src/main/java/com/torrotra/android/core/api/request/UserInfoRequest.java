/*
 * Sends the same request as UserInfoNoCacheRequest. After the parent has parsed the contacts, it
 * also writes them into DataServer through updateContacts with the flag set to true.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.List;
import java.util.Map;

@Deprecated
public class UserInfoRequest extends UserInfoNoCacheRequest {

    public UserInfoRequest(@NonNull final List<String> userIds) {
        super(userIds);
    }

    public UserInfoRequest(@NonNull final String userId) {
        super(userId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(
        @NonNull final Map<String, Object> rawResponse,
        @NonNull final Response httpResponse) {

        DataResponse newDataResponse = super.processResponse(rawResponse, httpResponse);

        // Reads the list that the parent stored under CONTACTS, so super.processResponse must run
        // first.
        List<Contact> newContacts = (List<Contact>) newDataResponse.get(CONTACTS);
        DataServer.instance()
            .updateContacts(newContacts, true);

        return newDataResponse;
    }

}
