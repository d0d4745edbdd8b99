/*
 * Shared response handling for the key manager login requests; subclasses supply only the request
 * type, their parameters and the path. processResponse joins all set-cookie headers, and
 * separately all x-km-csrf-token headers, with "; ". It extracts the session key from the joined
 * cookies through SessionUtils and returns it with the joined CSRF value as a LoginInfo under
 * LOGINRESPONSE_KEY.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.session.SessionUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class KMLoginRequest extends DataRequest {

    public static final String LOGINRESPONSE_KEY = "loginResponse";

    public KMLoginRequest(@NonNull final RequestType requestType) {
        super(requestType);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        final DataResponse result = super.processResponse(dataMap, response);

        final Map<String, List<String>> headers = response.getHeaders();
        final List<String> tempCookiesForSkey = headers.get("set-cookie");
        final List<String> tempCookiesForAntiCSRF = headers.get("x-km-csrf-token");

        // An absent header becomes an empty string, so the parsing below never receives null; for
        // example, cookies "a=1" and "b=2" join to "a=1; b=2".
        final String allCookiesForSkey = (tempCookiesForSkey != null) ? StringUtils.join(tempCookiesForSkey, "; ") : "";
        final String allCookiesForAntiCSRF = (tempCookiesForAntiCSRF != null) ? StringUtils.join(tempCookiesForAntiCSRF, "; ") : "";

        final LoginRequest.LoginInfo kmLoginInfo = new LoginRequest.LoginInfo();
        kmLoginInfo.skey = SessionUtils.getKeyManagerSessionKeyFromCookie(allCookiesForSkey);
        kmLoginInfo.antiCsrf = allCookiesForAntiCSRF;
        result.put(LOGINRESPONSE_KEY, kmLoginInfo);
        return result;
    }

}
