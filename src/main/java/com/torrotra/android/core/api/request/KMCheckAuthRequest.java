package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

/**
 * <pre>
 * The request to check current session is still active.
 */
public class KMCheckAuthRequest extends DataRequest {
    public KMCheckAuthRequest() {
        super(RequestType.KM_CHECK_AUTH);
    }

    /**
     * Adds no parameters and no response handling of its own.
     */
    @NonNull
    @Override
    public String getApiPath() {
        return "checkauth";
    }
}
