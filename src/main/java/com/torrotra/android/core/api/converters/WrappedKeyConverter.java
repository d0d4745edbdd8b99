/*
 * Reads the version, rotation ID and wrapped key string from a key JSON map through MapParser into
 * a new WrappedAccountKey.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converterObjects.WrappedAccountKey;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

public class WrappedKeyConverter {

    @NonNull
    public static WrappedAccountKey convertWrappedAccountKeyFromJSON(@Nullable Map<String, Object> keyData) {

        // A new key is returned on every call, filled only from the three entries read below.
        WrappedAccountKey key = new WrappedAccountKey();
        MapParser parser = new MapParser(keyData);

        key.setVersion(parser.getIntValue("version"));
        key.setRotationId(parser.getIntValue("rotationId"));
        key.setWrappedAccountKey(parser.getStringValue("wrappedAccountKey"));

        return key;
    }
}
