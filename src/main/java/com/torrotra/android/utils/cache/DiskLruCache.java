package com.torrotra.android.utils.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A size-bounded cache on disk whose entries expire at a given time.
 */
public interface DiskLruCache {

    /**
     * Returns the stored data for the key, or null when there is none or it has expired.
     */
    @Nullable
    InputStream get(@NonNull String key) throws IOException;

    /**
     * Stores all the data of the stream under the key until expiryMillis (wall clock). A stream
     * that supports reset is reset afterwards, so the caller can still read it.
     */
    void put(@NonNull String key, @NonNull InputStream data, long expiryMillis) throws IOException;

    /**
     * Drops every entry whose expiry has passed.
     */
    void removeExpired() throws IOException;

    /**
     * Drops every entry.
     */
    void clear() throws IOException;
}
