/*
 * Exposes the bytes behind a content Uri to MediaDataSource readers. It reads the whole stream
 * into memory once, in the constructor, and then answers size queries and random reads from that
 * array.
 */
package com.torrotra.android.utils.image;

import android.content.Context;
import android.media.MediaDataSource;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.torrotra.android.utils.IOUtils;

import java.io.FileNotFoundException;

public class UriMediaDataSource extends MediaDataSource {
    @Nullable
    public final byte[] data;

    public UriMediaDataSource(@NonNull Context context, @NonNull Uri uri) throws FileNotFoundException {
        // The stream is opened through the Intune content resolver wrapper and read in full here,
        // so the whole media is held in memory.
        data = IOUtils.readFullyAndClose(MAMContentResolverManagement.openInputStream(context.getContentResolver(), uri));
    }

    @Override
    public void close() {

    }

    @Override
    public long getSize() {
        return data != null ? data.length : -1;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {

        if (data == null || buffer == null || position >= data.length) {
            return -1;
        }

        // Clamp the read so it does not run past the end of the data
        if (position + size > data.length) {
            // For example, with 100 bytes of data, position 90 and size 20, the excess is 110 -
            // 100 = 10, so size drops to 10.
            size -= (position + size - data.length);
        }

        System.arraycopy(data, (int) position, buffer, offset, size);

        return size;
    }
}
