/*
 * Requests the wrapped content keys whose rotation ids lie in a given range, groups them by stream
 * id and stores them. processResponse walks the "data" list and converts each item to a
 * ContentKey. It files each key in a multimap under its streamId, passes every value to
 * DataServer, and returns the multimap under WRAPPED_CONTENT_KEYS.
 */
package com.torrotra.android.core.api.request.key;

import androidx.annotation.NonNull;

import com.google.common.collect.ArrayListMultimap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ContentKeysConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.formatting.Range;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

public class WrappedContentKeysRequest extends DataRequest {

    public static final String WRAPPED_CONTENT_KEYS = "WRAPPED_CONTENT_KEYS";

    /**
     * The range's start and end are sent as startRotationId and stopRotationId; whether the stop
     * bound is inclusive is decided by the server.
     */
    public WrappedContentKeysRequest(@NonNull final Range range) {
        super(RequestType.WRAPPED_CONTENT_KEYS_ONE);
        this.addParameter("startRotationId", range.getStart());
        this.addParameter("stopRotationId", range.getEnd());
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "keystore/v1/wrappedContentKeys";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> payload, @NonNull final Response response) {
        final DataResponse dataResponse = super.processResponse(payload, response);

        final MapParser mapParser = new MapParser(payload);
        final ListParser dataList = mapParser.getListParser("data");
        // ArrayListMultimap keeps every key for a stream in arrival order and allows duplicates,
        // so two keys for stream "a" both end up under "a".
        final ArrayListMultimap groupedIds = ArrayListMultimap.create();
        for (final MapParser listItem : dataList) {
            final ContentKey contentKey = ContentKeysConverter.convertWrappedContentKeyFromJSON(listItem);
            groupedIds.put(contentKey.streamId, contentKey);
        }

        // values() hands over the keys of all streams as one collection, in the same per-stream
        // order.
        DataServer.instance().insertWrappedContentKeys(groupedIds.values());

        dataResponse.put(WRAPPED_CONTENT_KEYS, groupedIds);
        return dataResponse;
    }
}
