package com.torrotra.android.core.api.request.donotdisturb;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.RequestType;

/**
 * DeleteDoNotDisturbRequest represents a delete do not disturb configured date time ranges request
 */
public class DeleteDoNotDisturbRequest extends DoNotDisturbRequest
{
    public DeleteDoNotDisturbRequest()
    {
        super(RequestType.DELETE_DO_NOT_DISTURB);
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        // Always uses the per-user settings path, built from the current user id at the time of
        // the call.
        return getApiPath(true);
    }
}
