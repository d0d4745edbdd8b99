/*
 * The constructor also sends the device id, the application id and os "android", and adds the
 * second-factor code only when it is non-empty. parseResponse scans the set-cookie headers for the
 * session, trusted-device and anti-CSRF cookies, and LoginRefreshRequest reuses it.
 * processResponse merges those cookies with the optional channel and subscriber key into one map.
 * processErrorResponse surfaces the id and message of the first reported error.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.RemoteDataManager;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Logs a user in with user name and hashed password and reads the session cookies from the response.
 */
public class LoginRequest extends DataRequest {

    /**
     * Session cookie name, matched with "=" appended so that a cookie named, for example, "skeyX"
     * is not taken for it.
     */
    private static final String HEADER_SESSION_COOKIE = "skey";
    /**
     * Unlike the other two prefixes, this one already ends in "=".
     */
    private static final String HEADER_TRUSTED_DEVICE = "td=";
    private static final String HEADER_ANTI_CSRF = "anti-csrf-cookie";

    /**
     * Cookie values from a login response; when built by parseResponse, skey and antiCsrf are
     * non-empty and trustedDevice may be empty.
     */
    public static class LoginInfo {
        public String skey;
        public String antiCsrf;
        public String trustedDevice;
    }

    public LoginRequest(@Nullable final String username, @Nullable final String hpswd, @Nullable final String code, @Nullable final String deviceId) {
        super(RequestType.LOGIN);
        addParameter("userName", username);
        addParameter("hPassword", hpswd);
        addParameter("os", "android");
        addParameter("deviceId", deviceId);
        addParameter("applicationId", BaseApp.getCoreComponentFactory().getApplicationId());
        // An empty code is treated like null, so no "code" parameter is sent.
        if (code != null && code.length() > 0) {
            addParameter("code", code);
        }
    }

    @NonNull
    public static String stripCookieAttributes(@NonNull final String cookie) {
        final int index = cookie.indexOf(";");
        if (index < 0) {
            return cookie;
        } else {
            return cookie.substring(0, index);
        }
    }

    @NonNull
    public static LoginInfo parseResponse(@NonNull final Response response) {
        String trustedDeviceHeader = "";
        String sessionHeader = "";
        String csrfHeader = "";
        Map<String, List<String>> headers = response.getHeaders();
        List<String> cookieList = headers.get("set-cookie");
        // If several cookies share a prefix, the last one wins, because each match overwrites the
        // earlier value.
        if (CollectionUtils.isNotEmpty(cookieList)) {
            for (String cookie : cookieList) {
                if (cookie.startsWith(HEADER_SESSION_COOKIE + "=")) {
                    // The session value keeps its name prefix, e.g. "skey=abc", which is the form
                    // stored as the session cookie.
                    sessionHeader = stripCookieAttributes(cookie);
                }
                if (cookie.startsWith(HEADER_TRUSTED_DEVICE)) {
                    trustedDeviceHeader = stripCookieAttributes(cookie);
                }
                if (cookie.startsWith(HEADER_ANTI_CSRF + "=")) {
                    // The anti-CSRF value is reduced to its bare value; for example,
                    // "anti-csrf-cookie=xyz; Path=/" becomes "xyz".
                    csrfHeader = stripCookieAttributes(cookie).replace(HEADER_ANTI_CSRF + "=", "");
                }
            }
        }

        // The trusted-device cookie is optional, but a missing session or anti-CSRF cookie throws
        // InvalidParameterException out of both processResponse methods that call this.
        if (StringUtils.isEmpty(sessionHeader) || StringUtils.isEmpty(csrfHeader)) {
            throw new InvalidParameterException("Login success response with missing cookie data!");
        }

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.skey = sessionHeader;
        loginInfo.antiCsrf = csrfHeader;
        loginInfo.trustedDevice = trustedDeviceHeader;
        return loginInfo;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "login/v2/username_password";
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable final Map<String, Object> errorResponse, @Nullable final Response response) {
        DataResponse result = super.processErrorResponse(errorResponse, response);
        if (errorResponse != null) {
            // Only the first entry of "errors" is read, and its id and message go under "error_id"
            // and "error_message"; an absent or empty list leaves the base result unchanged.
            List<Map<String, Object>> errorList = (List<Map<String, Object>>) errorResponse.get("errors");
            if (CollectionUtils.isNotEmpty(errorList)) {
                Map<String, Object> urlError = errorList.get(0);
                result.put("error_id", urlError.get("id"));
                result.put("error_message", urlError.get("message"));
            }
        }

        return result;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        final DataResponse result = super.processResponse(dataMap, response);

        final Map<String, String> loginData = new HashMap<>();
        // The server's "pubNubChannel" and "subscriberKey" are renamed to "channel" and
        // "subscribeKey", and each is added only when non-empty.
        if (StringUtils.isNotEmpty((String) dataMap.get("pubNubChannel"))) {
            loginData.put("channel", (String) dataMap.get("pubNubChannel"));
        }
        if (StringUtils.isNotEmpty((String) dataMap.get("subscriberKey"))) {
            loginData.put("subscribeKey", (String) dataMap.get("subscriberKey"));
        }
        // Cookie parsing runs after the base response is built and can throw, so a response
        // missing the session or anti-CSRF cookie yields no result.
        LoginInfo loginInfo = parseResponse(response);
        loginData.put(RemoteDataManager.TRUSTED_DEVICE_KEY, loginInfo.trustedDevice);
        loginData.put("session_cookie", loginInfo.skey);
        loginData.put("anti-csrf-cookie", loginInfo.antiCsrf);
        // The map uses its own key names ("session_cookie", "anti-csrf-cookie" and the
        // trusted-device key) and is stored under "loginResponse".
        result.put("loginResponse", loginData);

        return result;
    }
}
