/*
 * Adapts okhttp's journaled disk cache to an expiring key/value store. Every key is hashed to MD5
 * hex before use, and every entry holds two values: the expiry as a decimal number, and the raw
 * data. Expiry is enforced only when an entry is read: get and removeExpired both check it through
 * isExpired and delete stale entries, and nothing expires on its own. put writes both values
 * through one editor and commits only after both are written.
 */
package com.torrotra.android.utils.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import okhttp3.internal.cache.DiskLruCache.Editor;
import okhttp3.internal.cache.DiskLruCache.Snapshot;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * DiskLruCache kept in a directory by okhttp's journaled disk cache. Each entry holds its expiry
 * time in value 0 and its data in value 1; keys are stored as the MD5 hex of the given key.
 */
public class OkHttp3DiskLruCache implements DiskLruCache {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes across all entries; okhttp evicts least recently used
     * entries beyond it.
     */
    public static final long MAX_SIZE = 50L * 1024 * 1024;

    private static final int EXPIRY = 0;
    private static final int DATA = 1;

    @NonNull
    public final okhttp3.internal.cache.DiskLruCache cache;

    public OkHttp3DiskLruCache(@NonNull File directory) {
        // Each entry has two values, one each for EXPIRY and DATA, and all cache access goes
        // through this one instance.
        cache = new okhttp3.internal.cache.DiskLruCache(FileSystem.SYSTEM, directory, 1, 2, MAX_SIZE, TaskRunner.INSTANCE);
    }

    @Nullable
    @Override
    public InputStream get(@NonNull String key) throws IOException {
        // MD5 hex is always 32 lowercase characters, which meets okhttp's key format whatever the
        // caller's key looks like.
        String cacheKey = ByteString.encodeUtf8(key).md5().hex();
        Snapshot snapshot = cache.get(cacheKey);
        if (snapshot == null) {
            return null;
        }
        if (isExpired(snapshot)) {
            snapshot.close();
            cache.remove(cacheKey);
            return null;
        }
        // Closing the returned stream closes the snapshot's data source.
        return Okio.buffer(snapshot.getSource(DATA)).inputStream();
    }

    @Override
    public void put(@NonNull String key, @NonNull InputStream data, long expiryMillis) throws IOException {
        // Same hashing as get, so data stored under a key here is found under that key there.
        Editor editor = cache.edit(ByteString.encodeUtf8(key).md5().hex());
        if (editor == null) {
            // Another edit of the same entry is in progress.
            return;
        }
        try {
            try (BufferedSink expirySink = Okio.buffer(editor.newSink(EXPIRY))) {
                expirySink.writeDecimalLong(expiryMillis);
            }
            try (BufferedSink dataSink = Okio.buffer(editor.newSink(DATA))) {
                dataSink.writeAll(Okio.source(data));
            }
            // Commit publishes both values together; until then readers still see the previous
            // entry, if any.
            editor.commit();
        } catch (IOException e) {
            // Discards the partly written values so no entry is left with an expiry but incomplete
            // data.
            editor.abort();
            throw e;
        } finally {
            // Rewinds a stream that supports marks to its mark, as the interface promises; any
            // other stream is left consumed.
            if (data.markSupported()) {
                data.reset();
            }
        }
    }

    @Override
    public void removeExpired() throws IOException {
        Iterator<Snapshot> snapshots = cache.snapshots();
        while (snapshots.hasNext()) {
            Snapshot snapshot = snapshots.next();
            try {
                if (isExpired(snapshot)) {
                    snapshots.remove();
                }
            } finally {
                snapshot.close();
            }
        }
    }

    @Override
    public void clear() throws IOException {
        cache.evictAll();
    }

    private static boolean isExpired(@NonNull Snapshot snapshot) throws IOException {
        try (BufferedSource expirySource = Okio.buffer(snapshot.getSource(EXPIRY))) {
            // Example: an expiry of 1000 with the clock at 1001 is expired. An expiry equal to the
            // current millisecond still counts as fresh.
            return expirySource.readDecimalLong() < System.currentTimeMillis();
        }
    }
}
