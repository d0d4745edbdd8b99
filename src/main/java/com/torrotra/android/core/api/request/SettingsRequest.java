/*
 * Reads the user's account settings and spreads the result across DataServer. It stores the
 * settings, saves the user's own contact and sets the public room content key rotation id. The
 * public key searches rely on that rotation id.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerProfileConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public class SettingsRequest extends DataRequest {

    public SettingsRequest() {
        super(RequestType.SETTINGS_READ);
    }

    @Override
    @NonNull
    public String getApiPath() {
        // The query string is part of the fixed path itself, not added through addParameter.
        return "maestro/Account?hasRoomParticipations=false&clienttype=android";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> objects, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(objects, response);

        // The same JSON is parsed twice: once here for the settings and contact, and once below
        // for the rotation id.
        ContactSettings contactSettings = ServerProfileConverter.convertFromJSON(objects);
        DataServer dataServer = DataServer.instance();

        // Settings are stored first, then the contact, then the rotation id. The steps do not
        // depend on one another's results.
        dataServer.updateSettings(contactSettings);

        Contact contact = contactSettings.getContact();
        // The contact is wrapped in a one-element list, because updateContacts takes a list.
        dataServer.updateContacts(Lists.newArrayList(contact), true);

        // Stored as a long with no check here. Whatever parsePublicContentKeyRotationId returns
        // when the field is missing is stored unchanged.
        long contentKeyRotationId = ServerProfileConverter.parsePublicContentKeyRotationId(objects);
        dataServer.setPublicRoomContentKeyRotationId(contentKeyRotationId);

        return dataResponse;
    }
}
