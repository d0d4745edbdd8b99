/*
 * Requests an entity key and copies its rotation id and key string from the payload into the
 * DataResponse under the two RESPONSE_KEY constants. Nothing is stored elsewhere, so callers read
 * both values from the result.
 */
package com.torrotra.android.core.api.request.key;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

public class EntityKeyRequest extends DataRequest {

    public static final String RESPONSE_KEY_ROTATION_ID = "ENTITY_KEY_REQUEST_RESPONSE_KEY_ROTATION_ID";
    public static final String RESPONSE_KEY_KEY = "ENTITY_KEY_REQUEST_RESPONSE_KEY_KEY";

    public EntityKeyRequest() {
        super(RequestType.ENTITY_KEY);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        final DataResponse result = super.processResponse(dataMap, response);

        // MapParser reads the top-level "rotationId" as a long and "key" as a string; what comes
        // back for a missing field is up to MapParser.
        final MapParser mapParser = new MapParser(dataMap);
        result.put(RESPONSE_KEY_ROTATION_ID, mapParser.getLongValue("rotationId"));
        result.put(RESPONSE_KEY_KEY, mapParser.getStringValue("key"));

        return result;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "keys/entityKeyV2";
    }
}
