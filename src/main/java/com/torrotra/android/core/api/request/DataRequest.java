package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataRequestProcessingException;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * Base request whose responses are plain {@link DataResponse} objects.
 * 
 * Arbitrary additional properties can be attached to the request.
 */
public abstract class DataRequest extends BaseDataRequest<DataResponse> {

    /**
     * A HashMap, so null keys and values are accepted and a repeated key replaces the earlier
     * value.
     */
    public final @NonNull Map<Object, Object> additionalProperties = new HashMap<Object, Object>();

    /**
     * The default responses, on success or failure, carry no data. Subclasses fill the response
     * they get back from super.
     */
    @Override
    @NonNull
    public DataResponse internalProcessErrorResponse(@Nullable Map<String, Object> jsonResponse,
        @Nullable Response rawResponse) {
        return new DataResponse(this);
    }

    public DataRequest(@NonNull RequestType type) {
        super(type);
    }

    public DataRequest(@NonNull RequestType type, @Nullable Request.Body body) {
        super(type, body);
    }

    @Override
    @NonNull
    public DataResponse internalProcessResponse(@NonNull Map<String, Object> jsonResponse,
        @NonNull Response rawResponse) {
        return new DataResponse(this);
    }

    @Override
    @NonNull
    public DataResponse internalProcessParsingErrorResponse(@NonNull DataRequestProcessingException exception) {
        return new DataResponse(this);
    }

    /**
     * Properties stay on this request object and are never sent to the server.
     */
    public final void addAdditionalProperty(@Nullable Object key, @Nullable Object value) {
        additionalProperties.put(key, value);
    }

    @Nullable
    public final Object getAdditionalProperty(@Nullable Object key) {
        return additionalProperties.get(key);
    }
}
