/*
 * Asks the server for the minimum Android version and turns it into an upgrade_required flag in
 * the response.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.PodVersion;
import com.torrotra.android.utils.SettingsUtils;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AppVersionRequest extends DataRequest {
    public static final String UPGRADE_REQUIRED = "upgrade_required";

    public AppVersionRequest() {
        super(RequestType.CHECK_UPGRADE_REQUIRED);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> requestResponse,
                                        @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(requestResponse, response);
        String appVersion = (String) requestResponse.get("androidMinVersion");
        // TRUE only when a non-empty minimum is after 62.0.0.2503 by PodVersion, and that minimum
        // is then saved. A missing or empty minimum, or an earlier one, gives FALSE and leaves the
        // settings untouched.
        if (StringUtils.isNotEmpty(appVersion) && PodVersion.is(appVersion).after("62.0.0.2503")) {
            dataResponse.put(UPGRADE_REQUIRED, Boolean.TRUE);
            SettingsUtils.setAppMiniVer(appVersion);
        } else {
            dataResponse.put(UPGRADE_REQUIRED, Boolean.FALSE);
        }
        return dataResponse;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "v3/version-requirement";
    }
}
