package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * Fetches key manager info and flags whether it uses skey authentication.
 */
public class KMInfoRequest extends DataRequest {

    public static final String IS_SKEY_AUTH = "IS_SKEY_AUTH";

    public KMInfoRequest() {
        super(RequestType.KM_INFO);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {

        DataResponse dataResponse = super.processResponse(jsonResponse, rawResponse);

        // A missing "authenticationType" reads as null and sets no flag.
        String authType = (String) jsonResponse.get("authenticationType");
        // IS_SKEY_AUTH is only put when the type is "skey". Otherwise the key is absent rather
        // than FALSE, so readers must treat a missing key as false.
        if (StringUtils.equals(authType, "skey")) {
            dataResponse.put(IS_SKEY_AUTH, Boolean.TRUE);
        }
        return dataResponse;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/kminfo";
    }

}
