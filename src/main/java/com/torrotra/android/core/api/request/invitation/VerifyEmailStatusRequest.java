/*
 * Checks the state of one email verification by its id, which is appended to the verification
 * path. It reports two flags from the response's data object.
 */
package com.torrotra.android.core.api.request.invitation;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

public class VerifyEmailStatusRequest extends DataRequest
{
    public String verificationId;

    /**
     * These keys name the response entries and match the JSON field names read in processResponse.
     */
    public static final String VERIFIED = "verified";
    public static final String VERIFIED_PENDING = "verificationPending";

    public VerifyEmailStatusRequest(@NonNull String verificationId)
    {
        super(RequestType.EMAIL_STATUS);
        this.verificationId = verificationId;
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return new StringBuilder("v2/users/me/emailVerifications/").append(verificationId).toString();
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonMap, @NonNull Response response)
    {
        DataResponse dataResponse = super.processResponse(jsonMap, response);
        MapParser map = new MapParser(jsonMap);
        // Both flags are read from the nested data object, not from the top level. The
        // getBoolValue results are stored as returned.
        MapParser data = map.getMapParserValue("data");
        dataResponse.put(VERIFIED, data.getBoolValue("verified"));
        dataResponse.put(VERIFIED_PENDING, data.getBoolValue("verificationPending"));
        return dataResponse;
    }

}
