package com.torrotra.android.core.api.request.donotdisturb;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * UpdateDoNotDisturbRequest represents a request that updates do not disturb configured date time ranges
 */
public class UpdateDoNotDisturbRequest extends DoNotDisturbRequest
{
    /**
     * When true, the request goes to the settings path without the user id.
     */
    public final boolean global;

    /**
     * Instantiates a new Update do not disturb request for user
     *
     * @param startTime  the start date time
     * @param endTime    the end date time
     * @param exceptions the muted people during start and end date time
     * @param global whether the settings path without the user id is used
     */
    public UpdateDoNotDisturbRequest(@Nullable String startTime, @Nullable String endTime, @Nullable String exceptions, boolean global)
    {

        super(RequestType.UPDATE_DO_NOT_DISTURB);
        this.global = global;
        // Both times must be non-empty; if either is null or empty, both are sent as empty
        // strings, so a half-set range is never sent.
        boolean validTimeRange = StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime);

        //generates the json that will be embedded in the data request argument json
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", DataServer.instance().getUserId());
        dataMap.put("startTime",  validTimeRange ?  startTime : "");
        dataMap.put("endTime",  validTimeRange ?  endTime : "");
        // Null or empty exceptions become an empty string, so all four keys are always present in
        // the payload.
        dataMap.put("exceptions", StringUtils.isNotEmpty(exceptions) ? exceptions : "");

        addParameter("data", dataMap);
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        // The flag is inverted here: global means no user id in the path.
        return getApiPath(!global);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonMap, @NonNull Response response)
    {
        DataResponse dataResponse = super.processResponse(jsonMap, response);
        extractResponseValues(jsonMap, dataResponse);
        return dataResponse;
    }
}
