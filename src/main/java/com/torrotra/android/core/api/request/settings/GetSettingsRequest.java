/*
 * A GET_SETTINGS request whose path ends in the type's server key. On a response it copies every
 * key and value of the answer into a new Settings of that type, saves it as the user's settings
 * and returns the base response unchanged.
 */
package com.torrotra.android.core.api.request.settings;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Settings;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * Reads the user's settings of one type and stores them in {@link UserSettings}. The server
 * answers with the settings as a JSON object, either bare or under "data".
 */
public class GetSettingsRequest extends DataRequest {

    @NonNull
    public final SettingsType settingsType;

    public GetSettingsRequest(@NonNull SettingsType settingsType) {
        super(RequestType.GET_SETTINGS);
        this.settingsType = settingsType;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "api/v1/settings/me/" + settingsType.getServerKey();
    }

    @NonNull
    @Override
    public DataResponse internalProcessResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse response = super.internalProcessResponse(jsonResponse, rawResponse);
        Object data = jsonResponse.get("data");
        // "data" counts only if it is a map; if it holds any other value the whole top-level
        // object is read, and "data" itself then becomes a setting.
        Map<String, Object> values = data instanceof Map ? (Map<String, Object>) data : jsonResponse;
        Settings settings = new Settings(settingsType);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            settings.setSettingValue(entry.getKey(), entry.getValue());
        }
        // Saving happens inside response processing, before the caller receives the response.
        UserSettings.get().edit().setSettings(settings).apply();
        return response;
    }
}
