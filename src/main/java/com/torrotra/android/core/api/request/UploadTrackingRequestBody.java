package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.ProgressListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Used to track upload progress
 */
public class UploadTrackingRequestBody extends RequestBody {

    @Nullable
    public final byte[] bytes;

    @NonNull
    public final String mediaType;

    @NonNull
    public final ProgressListener progressListener;

    /**
     * @param bytes file bytes
     * @param mediaType media type of the file
     * @param progressListener the listener interface that will receive upload progress information
     */
    public UploadTrackingRequestBody(@Nullable final byte[] bytes,
                                     @NonNull final String mediaType,
        @NonNull final ProgressListener progressListener) {

        this.bytes = bytes;
        this.mediaType = mediaType;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        // Null bytes count as an empty body of length 0, which matches writeTo writing nothing.
        return bytes != null ? bytes.length : 0;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        // MediaType.parse returns null for a string it cannot parse, so the body may then carry no
        // content type.
        return MediaType.parse(mediaType);
    }

    /**
     * Writes file bytes, {@link ProgressListener#transferred(long)} is called when a chunk
     * of the file is written and provides information related to amount of data uploaded
     */
    @Override
    public void writeTo(@NonNull final BufferedSink sink) throws IOException {

        if (bytes == null) {
            return;
        }

        // close inputStream
        try (Source source = Okio.source(new ByteArrayInputStream(bytes))) {
            Buffer buffer;
            // Each pass reads at most 2048 bytes straight into the sink's buffer and flushes
            // before reporting. The listener gets each chunk's size, not a running total. For
            // example, 5000 bytes are reported as 2048, 2048, 904.
            for (long readCount; (readCount = source.read(buffer = sink.buffer(), 2048)) != -1; ) {
                sink.flush();
                progressListener.transferred(readCount);
            }
        }
    }
}
