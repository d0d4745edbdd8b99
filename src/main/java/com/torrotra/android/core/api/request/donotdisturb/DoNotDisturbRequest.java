/*
 * Shared base for the do-not-disturb requests. It builds the settings path, which can end in the
 * current user's id. It also copies the start time, end time and exceptions strings from a
 * response's nested data object into a DataResponse under the three constants below. Subclasses
 * choose the path form and call extractResponseValues after their own response processing.
 */
package com.torrotra.android.core.api.request.donotdisturb;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

/**
 * DoNotDisturbRequest represents a request that handles do not disturb
 */
public abstract class DoNotDisturbRequest extends DataRequest
{
    /**
     * Keys under which extractResponseValues stores the parsed values in the DataResponse; they
     * are not the JSON field names that are read.
     */
    public static final String START_TIME  = "START_TIME";
    public static final String END_TIME  = "END_TIME";
    public static final String EXCEPTIONS  = "EXCEPTIONS";

    public DoNotDisturbRequest(@NonNull RequestType type)
    {
        super(type);
    }

    public void extractResponseValues(@NonNull Map<String, Object> jsonMap, @NonNull DataResponse dataResponse)
    {
        MapParser jsonParser = new MapParser((Map) jsonMap.get("data"));
        String startTime = jsonParser.getStringValue("startTime");
        String endTime = jsonParser.getStringValue("endTime");
        String exceptions = jsonParser.getStringValue("exceptions");

        dataResponse.put(START_TIME, startTime);
        dataResponse.put(END_TIME, endTime);
        dataResponse.put(EXCEPTIONS, exceptions);
    }

    /**
     * For example, if the user id is 42, true yields the settings path followed by /42, and false
     * returns the bare path.
     */
    public String getApiPath(boolean includeUserId)
    {
        String apiPath ="pubnub/jersey/settings";
        if(includeUserId){
            return new StringBuilder(apiPath).append("/")
                    .append(DataServer.instance().getUserId()).toString();
        }
        return apiPath;
    }
}
