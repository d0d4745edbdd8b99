/*
 * Looks up the pod domain that serves a given email address and returns it under POD_DOMAIN. The
 * constructor sends the address and logs it. processResponse reads "podDomain" and logs whether it
 * was found. It returns the value even when it is null or empty, so callers must check it
 * themselves.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.logging.Log;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PodLoginInformationRequest extends DataRequest {
    /**
     * Response key for the pod domain.
     */
    public static final String POD_DOMAIN = "podDomain";

    public PodLoginInformationRequest(final String email) {
        super(RequestType.PUBLIC_POD_INFO);
        addParameter("emailAddress", email);
        Log.i("Pod domain lookup using email %s", email);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "podLoginInformation";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        final DataResponse result = super.processResponse(dataMap, response);
        // A non-string "podDomain" throws ClassCastException here.
        final String podDomain = (String) dataMap.get("podDomain");
        if (StringUtils.isNotEmpty(podDomain)) {
            Log.i("podDomain : %s", podDomain);
        } else {
            Log.i("podDomain is empty");
        }
        result.put(POD_DOMAIN, podDomain);
        return result;
    }
}
