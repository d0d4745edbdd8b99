/*
 * Registers or removes this device's push notification token. On registration, it returns the
 * notification channel details from the reply.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class PushNotificationsRequest extends DataRequest {

    public final boolean isUpdate;

    public PushNotificationsRequest(@NonNull String registrationId, @NonNull String uniqueId, boolean isUpdate) {
        super(RequestType.PUSH_NOTIFICATIONS);
        this.isUpdate = isUpdate;
        // Both actions send the same device fields; only the action value differs.
        addParameter("action", this.isUpdate ? "update" : "remove");
        addParameter("deviceId", uniqueId);
        addParameter("deviceType", "android");
        addParameter("applicationId", BaseApp.getCoreComponentFactory().getApplicationId());
        addParameter("deviceToken", registrationId);
        // The token is also kept as an additional property, separate from the request parameters.
        addAdditionalProperty("deviceToken", registrationId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse m = super.processResponse(data, response);
        // Only an update reply is read. Its keys are renamed to channel and subscribeKey, and the
        // values are put as read, null where a key is absent.
        if (this.isUpdate) {
            String channel = (String) data.get("pubNubChannel");
            String pubNubSubscribeKey = (String) data.get("pubNubSubscribeKey");
            m.put("channel", channel);
            m.put("subscribeKey", pubNubSubscribeKey);
        }
        return m;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "pubnub/UpdateChannel";
    }
}
