/*
 * Describes the server version request: a DataRequest of type SERVER_VERSION whose API path is the
 * fixed HealthCheck/version.
 */
package com.torrotra.android.views.presentationml.network;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

public class ServerVersionRequest extends DataRequest {

    public ServerVersionRequest() {
        super(RequestType.SERVER_VERSION);
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "HealthCheck/version";
    }
}
