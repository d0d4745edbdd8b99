package com.torrotra.android.core.api.request.twofactorauth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * JSON POST of a phone number and, when given, a code. A failure carries the server's "error_id"
 * (2000: locked out) and "type" ("INCORRECT_CODE") under the same keys in the response.
 */
public abstract class TwoFARequest extends DataRequest {

    public TwoFARequest(@NonNull RequestType type, @NonNull String phoneNumber, @Nullable String code) {
        super(type);
        addParameter("phoneNumber", phoneNumber);
        if (code != null) {
            addParameter("code", code);
        }
    }

    @NonNull
    @Override
    public DataResponse internalProcessErrorResponse(@Nullable Map<String, Object> jsonResponse, @Nullable Response rawResponse) {
        DataResponse response = super.internalProcessErrorResponse(jsonResponse, rawResponse);
        if (jsonResponse != null) {
            response.put("error_id", jsonResponse.get("error_id"));
            response.put("type", jsonResponse.get("type"));
        }
        return response;
    }
}
