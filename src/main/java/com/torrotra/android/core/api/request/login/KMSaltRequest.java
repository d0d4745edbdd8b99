/*
 * Fetches the key manager salt for a user name, returns it under SALT_KEY and saves it in
 * DataServer under the same "salt" name.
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

public class KMSaltRequest extends DataRequest {

    public static final String SALT_KEY = "salt";

    public KMSaltRequest(@Nullable final String userName) {
        super(RequestType.KM_SALT);
        addParameter("userName", userName);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "salt";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        final DataResponse result = super.processResponse(dataMap, response);
        // No emptiness check is made here, so whatever the payload holds, including null, is both
        // returned and passed to setKeyString; a non-string value throws ClassCastException.
        final String salt = (String) dataMap.get("salt");
        result.put(SALT_KEY, salt);
        DataServer.instance().setKeyString(SALT_KEY, salt);
        return result;
    }

}
