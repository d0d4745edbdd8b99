package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    /**
     * Copies until end of stream in 1 KB chunks. A null stream on either side makes this a no-op.
     * Neither stream is flushed or closed.
     */
    public static void copy(@Nullable InputStream inputStream, @Nullable OutputStream outputStream) throws IOException {
        byte[] buffer;
        int readCount;

        if (inputStream == null || outputStream == null) {
            return;
        }

        buffer = new byte[1024];
        while ((readCount = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readCount);
        }
    }

    /**
     * This method consumes the provided {@link InputStream} and returns the
     * stream contents as a byte array. If the {@link InputStream} is null, the contents will also be null.
     *
     * @param inputStream The input stream to convert to byte array
     * @return The input stream contents as a byte array, or null if the input stream was null
     */
    @Nullable
    public static byte[] readFully(@Nullable InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = null;
        // A read error is logged and null returned, so null means either no stream or a failed
        // read. Bytes read before the error are discarded.
        try {
            copy(inputStream, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Log.e(e);
        } finally {
            // Only the buffer is closed; the input stream stays open. Use readFullyAndClose to
            // close it as well.
            CloseableUtils.closeQuietly(byteArrayOutputStream);
        }

        return bytes;
    }

    /**
     * This method consumes the provided {@link InputStream}, closes it and returns the
     * stream contents as a byte array.
     *
     * @param inputStream The input stream to convert to a byte array
     * @return The input stream contents as a byte array, or null if the input stream was null
     */
    @Nullable
    public static byte[] readFullyAndClose(@Nullable InputStream inputStream) {
        try {
            return readFully(inputStream);
        } finally {
            // Closed even when readFully returns null after an error.
            CloseableUtils.closeQuietly(inputStream);
        }
    }
}
