/*
 * Fetches the login salt for a user identified by either user name or email address. When the
 * reply holds a non-empty salt, processResponse returns it together with the user name and status
 * and saves it in DataServer. Otherwise it marks the result as an error under
 * UNEXPECTED_RESPONSE_ERROR_KEY.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SaltRequest extends DataRequest {

    public static final String UNEXPECTED_RESPONSE_ERROR_KEY = "unexpected_response";

    public static final String SALT_KEY = "salt";
    public static final String USERNAME = "userName";
    public static final String STATUS = "status";

    public SaltRequest(@Nullable final String identifier, final boolean isUsername) {
        super(RequestType.SALT);
        // isUsername picks the parameter name: true sends the identifier as "userName", and false
        // sends it as "userEmail".
        addParameter(isUsername ? "userName" : "userEmail", identifier);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "login/salt";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        final DataResponse result = super.processResponse(dataMap, response);
        final String salt = (String) dataMap.get("salt");
        final String userName = (String) dataMap.get("userName");
        final String status = (String) dataMap.get("status");
        // userName and status are returned only together with a non-empty salt; an empty or
        // missing salt marks the result as an error despite the successful call, and nothing is
        // saved.
        if (StringUtils.isNotEmpty(salt)) {
            result.put(SALT_KEY, salt);
            result.put(USERNAME, userName);
            result.put(STATUS, status);
            DataServer.instance().setKeyString(SALT_KEY, salt);
        } else {
            result.put(UNEXPECTED_RESPONSE_ERROR_KEY, true);
            result.setIsError(true);
        }

        return result;
    }

}
