/*
 * Fetches the current user's do-not-disturb settings. The path always carries the user id, and the
 * parsed start, end and exceptions values are added to the response.
 */
package com.torrotra.android.core.api.request.donotdisturb;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * GetDoNotDisturbRequest represents a get do not disturb configured date time ranges request
 */
public class GetDoNotDisturbRequest extends DoNotDisturbRequest
{
    public GetDoNotDisturbRequest()
    {
        super(RequestType.GET_DO_NOT_DISTURB);
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return getApiPath(true);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonMap, @NonNull Response response)
    {
        // The base processing runs first, so the parsed values are added to the DataResponse it
        // returns.
        DataResponse dataResponse = super.processResponse(jsonMap, response);
        extractResponseValues(jsonMap, dataResponse);
        return dataResponse;
    }
}
