/*
 * Refreshes the login session, parses the new session cookies with LoginRequest.parseResponse, and
 * returns the LoginInfo under LOGIN_INFO.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class LoginRefreshRequest extends DataRequest {

    public static final String LOGIN_INFO = "loginInfo";

    public LoginRefreshRequest() {
        super(RequestType.LOGIN_REFRESH);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "login/refresh_token";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        DataResponse result = super.processResponse(dataMap, response);
        // parseResponse throws InvalidParameterException when the skey or anti-CSRF cookie is
        // missing, so such a response fails here instead of producing a result.
        result.put(LOGIN_INFO, LoginRequest.parseResponse(response));
        return result;
    }
}
