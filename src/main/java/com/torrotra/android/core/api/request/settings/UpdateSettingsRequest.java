package com.torrotra.android.core.api.request.settings;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Settings;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * Sends every value of the settings as one JSON object; once the server accepts them they are
 * stored in {@link UserSettings}.
 */
public class UpdateSettingsRequest extends DataRequest {

    @NonNull
    public final Settings settings;

    public UpdateSettingsRequest(@NonNull Settings settings) {
        super(RequestType.UPDATE_SETTINGS);
        // A copy, so later edits of the caller's settings are neither sent nor stored.
        this.settings = settings.copy();
        for (String key : this.settings.getSettings()) {
            addParameter(key, this.settings.getSettingValue(key));
        }
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "api/v1/settings/me/" + settings.getType().getServerKey();
    }

    @NonNull
    @Override
    public DataResponse internalProcessResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse response = super.internalProcessResponse(jsonResponse, rawResponse);
        UserSettings.get().edit().setSettings(settings).apply();
        return response;
    }
}
