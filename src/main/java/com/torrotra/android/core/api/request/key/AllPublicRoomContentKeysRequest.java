/*
 * Fetches the wrapped content keys for public rooms and records them in DataServer.
 * processResponse first lets the base class build the response. It then converts the payload into
 * ContentKey objects and registers each key's wrapped value and rotation id as a public-room key.
 * Finally it inserts the whole list as wrapped content keys and exposes it under
 * PUBLIC_CONTENT_KEYS.
 */
package com.torrotra.android.core.api.request.key;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ContentKeysConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.List;
import java.util.Map;

public class AllPublicRoomContentKeysRequest extends DataRequest {

    /**
     * Result key for the List of ContentKey that processResponse converts from the payload.
     */
    public static final String PUBLIC_CONTENT_KEYS = "publicContentKeys";

    public AllPublicRoomContentKeysRequest() {
        super(RequestType.ALL_PUBLIC_ROOM_CONTENT_KEYS);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "keystore/v1/wrappedContentKeys/public";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        final DataResponse result = super.processResponse(dataMap, response);
        final List<ContentKey> contentKeyList = ContentKeysConverter.convertFromJSON(dataMap);

        // Each key is registered with its rotation id, in list order, before the list as a whole
        // is inserted below.
        for (final ContentKey contentKey : contentKeyList) {
            DataServer.instance().setPublicRoomContentKey(contentKey.wrappedContentKey, contentKey.rotationId);
        }

        result.put(PUBLIC_CONTENT_KEYS, contentKeyList);
        DataServer.instance().insertWrappedContentKeys(contentKeyList);

        return result;
    }
}
