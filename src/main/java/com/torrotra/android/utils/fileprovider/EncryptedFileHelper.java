/*
 * Marks a content uri as holding an encrypted file by putting the stream id in one query
 * parameter, and reads or strips that mark. getStreamId and removeEncryptedParameters treat uris
 * that are not hierarchical as unmarked and leave them unchanged.
 */
package com.torrotra.android.utils.fileprovider;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EncryptedFileHelper implements IEncryptedFileHelper {

    public static final String PARAM_STREAM_ID = "encryption_stream_id";

    @NonNull
    @Override
    public Uri addEncryptedParameters(@NonNull Uri uri, @NonNull String streamId) {
        // Any existing stream id is stripped first, so repeated calls leave one parameter with the
        // latest id.
        return removeEncryptedParameters(uri).buildUpon().appendQueryParameter(PARAM_STREAM_ID, streamId).build();
    }

    @Override
    public boolean isEncrypted(@NonNull Uri uri) {
        return getStreamId(uri) != null;
    }

    @NonNull
    @Override
    public Uri removeEncryptedParameters(@NonNull Uri uri) {
        if (!uri.isHierarchical()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // Rebuilds the query, keeping every other parameter with all of its repeated values in
        // order. Example: ?a=1&encryption_stream_id=s&a=2 becomes ?a=1&a=2.
        for (String name : uri.getQueryParameterNames()) {
            if (!PARAM_STREAM_ID.equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build();
    }

    @Nullable
    public static String getStreamId(@NonNull Uri uri) {
        return uri.isHierarchical() ? uri.getQueryParameter(PARAM_STREAM_ID) : null;
    }
}
