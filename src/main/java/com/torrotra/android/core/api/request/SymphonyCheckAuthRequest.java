/*
 * Checks how the user should authenticate. Only the error response is handled here: its redirect
 * URL, authentication type and mobile SSO flag are copied into the DataResponse. A successful
 * response goes through the default handling unchanged.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class SymphonyCheckAuthRequest extends DataRequest {
    /**
     * These names are used both to read the server's error body and to write the response, so the
     * caller reads the same keys.
     */
    public static final String ARG_REDIRECT_URL = "redirectUrl";
    public static final String ARG_AUTH_TYPE = "authenticationType";
    public static final String ARG_SSO_DISABLED_FOR_MOBILE = "ssoDisabledForMobile";

    public SymphonyCheckAuthRequest() {
        super(RequestType.SYMPHONY_CHECK_AUTH);
        addParameter("type", "user");
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> objects, @Nullable Response response) {
        // All of this information comes from the error path, so callers look for it in the error
        // response.
        DataResponse dataResponse = super.processErrorResponse(objects, response);
        // With no body, none of the three keys is added.
        if (objects != null) {
            Object redirectUrl = objects.get(ARG_REDIRECT_URL);
            Object authType = objects.get(ARG_AUTH_TYPE);
            Object ssoDisabledForMobile = objects.get(ARG_SSO_DISABLED_FOR_MOBILE);
            // The redirect URL and authentication type are added only when present, so callers
            // must handle them being missing.
            if (redirectUrl != null) {
                dataResponse.put(ARG_REDIRECT_URL, redirectUrl);
            }
            if (authType != null) {
                dataResponse.put(ARG_AUTH_TYPE, authType);
            }
            // This key is always written when a body exists, with false when the server left it
            // out.
            dataResponse.put(ARG_SSO_DISABLED_FOR_MOBILE, ssoDisabledForMobile != null ? ssoDisabledForMobile : Boolean.FALSE);
        }
        return dataResponse;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "login/checkauth";
    }
}
