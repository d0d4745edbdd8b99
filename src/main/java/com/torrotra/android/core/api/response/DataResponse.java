/*
 * Holds the values a DataRequest parsed, in a map keyed by name. The request fills it through put,
 * and callers read it through typed getters that fall back to null or to a given default.
 */
package com.torrotra.android.core.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.DataRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Response of a {@link DataRequest}: the request fills it with the values it parsed, each under its
 * own key.
 */
public class DataResponse extends BaseDataResponse {

    /**
     * HashMap, so a null key and null values are accepted, and a second put under the same key
     * replaces the first.
     */
    @NonNull
    public final Map<String, Object> data = new HashMap<>();

    public DataResponse(@NonNull DataRequest request) {
        super(request);
    }

    @NonNull
    @Override
    public DataRequest getRequest() {
        return (DataRequest) request;
    }

    public void put(@Nullable String key, @Nullable Object value) {
        data.put(key, value);
    }

    @Nullable
    public Object get(@Nullable String key) {
        return data.get(key);
    }

    @Nullable
    public String getString(@Nullable String key) {
        Object value = data.get(key);
        // Any stored type is turned into text, so the number 5 gives "5"; only an absent or null
        // value gives null.
        return value != null ? value.toString() : null;
    }

    public boolean getBoolean(@Nullable String key, boolean defaultValue) {
        Object value = data.get(key);
        // Only a stored Boolean counts, so the string "true" yields defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(@Nullable String key, int defaultValue) {
        Object value = data.get(key);
        // Any Number is narrowed with intValue, so 3.9 gives 3; the string "3" yields
        // defaultValue.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
