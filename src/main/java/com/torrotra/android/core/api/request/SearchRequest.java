/*
 * Shared base for the plain directory and room searches: each subclass only supplies the query,
 * type and subtype. All of them go to one fixed endpoint with the SEARCH request type. The
 * response is reduced to two entries, people and the stream list.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.ConverterUtils;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.Map;

public abstract class SearchRequest extends DataRequest {

    /**
     * These keys are used both to read the converted search result and to write into the
     * DataResponse. Callers read the results back under the same names.
     */
    public static final String KEY_PEOPLE = "people";
    public static final String KEY_STREAM_LIST = "streamList";

    public SearchRequest(@NonNull String query, @NonNull String type, @NonNull String subtype) {
        // Every subclass shares this request type, so telling the searches apart relies on the
        // type and subtype parameters or on a subclass tag.
        super(RequestType.SEARCH);
        addParameter("q", query);
        addParameter("type", type);
        addParameter("subtype", subtype);
    }

    @Override
    @NonNull
    public final String getApiPath() {
        return "search/Search";
    }

    @Override
    @NonNull
    final public DataResponse processResponse(@NonNull Map<String, Object> objects, @NonNull Response response) {
        // Both getApiPath and this method are final, so subclasses can change only the query
        // parameters.
        DataResponse dataResponse = super.processResponse(objects, response);

        Map<?, ?> searchResults = ConverterUtils.convertSearchResponse(objects, true);
        // Only these two entries are copied from the converted result. Anything else
        // convertSearchResponse returns is dropped.
        dataResponse.put(KEY_PEOPLE, searchResults.get(KEY_PEOPLE));
        dataResponse.put(KEY_STREAM_LIST, searchResults.get(KEY_STREAM_LIST));

        return dataResponse;
    }
}
