/*
 * Turns a PubNub payload whose data event is CONNECTION_REQUEST_ALERT into a RequestedConnection.
 * The request is built from the requesting user's id, pretty name, image, status and update time,
 * and is posted as a ConnectionRequestEvent on the EventBus from the main thread one second later.
 * Returns true as soon as such a payload is recognised, before the event is posted. Returns false
 * for a missing data map or any other event, so other handlers can try the payload.
 */
package com.torrotra.android.pubnub.handler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.converters.ImageConverter;
import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.eventbus.ConnectionRequestEvent;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class ConnectionRequestPayloadHandler implements PubNubPayloadHandler {

    @Override
    public boolean handle(@NonNull Map<String, ?> payload) {
        Map<String, Object> data = (Map) payload.get("data");
        if (data == null) {
            return false;
        }
        final MapParser dataMap = new MapParser(data);
        final String event = dataMap.getStringValue("event");
        if (event != null && "CONNECTION_REQUEST_ALERT".equals(event)) {
            String userId = dataMap.getStringValue("requestingUserId");
            String prettyName = dataMap.getStringValue("requestingUserPrettyName");
            String strStatus = dataMap.getStringValue("notificationStatus");
            Long timestamp = dataMap.getLongValue("updatedAt");
            Image image = ImageConverter.convertFromContactJSON(data);
            // The notificationStatus string decides the connection type through the converter.
            RequestedConnection.Type type = ServerRequestedConnectionConverter.connectionTypeFromString(strStatus);

            Contact partner = new Contact();
            partner.setUserId(userId);
            partner.setPrettyName(prettyName);
            partner.setImageUrl(image.getImageUrl());

            // The requesting user's id serves both as the request's id and as the partner
            // contact's user id.
            RequestedConnection newRequest = new RequestedConnection(userId, type, timestamp, partner);

            // Posting goes through a Handler on the main looper with a 1000 ms delay, so
            // subscribers receive the event on the main thread one second after handle() has
            // already returned true.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ConnectionRequestEvent(newRequest));
                }
            }, 1000);

            return true;
        }
        return false;
    }
}
