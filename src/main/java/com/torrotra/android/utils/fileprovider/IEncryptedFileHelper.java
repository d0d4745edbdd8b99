package com.torrotra.android.utils.fileprovider;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Marks file provider uris whose file is kept encrypted with the content key of a stream.
 */
public interface IEncryptedFileHelper {

    /**
     * The uri with the stream whose key encrypts the file.
     */
    @NonNull
    Uri addEncryptedParameters(@NonNull Uri uri, @NonNull String streamId);

    boolean isEncrypted(@NonNull Uri uri);

    /**
     * The uri without the encryption parameters: reading it gives the encrypted bytes as stored.
     */
    @NonNull
    Uri removeEncryptedParameters(@NonNull Uri uri);
}
