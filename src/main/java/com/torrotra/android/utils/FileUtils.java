/*
 * Deletes files and directory trees, makes sure directories exist, and copies content into a file
 * that is exposed through a file provider Uri. Both externalUriToInternalUri and bytesToUri open
 * an input stream, pass it to writeStreamToUri, and close it afterwards. writeStreamToUri builds
 * the provider Uri, adds encryption parameters for the given algorithm, and copies the stream
 * through the content resolver. It closes only its own output stream, so the caller owns the input
 * stream.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.fileprovider.MimeTypedFileProvider;
import com.torrotra.modules.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean deleteRecursively(@NonNull File file) {
        return deleteRecursively(file, true);
    }

    /**
     * Deletes the file, or the contents of the directory and, if requested, the directory itself
     *
     * @param file      to delete
     * @param recursive whether to delete the given directory itself after its contents
     */
    public static boolean deleteRecursively(@NonNull File file, boolean recursive) {
        if (file.isDirectory()) {
            boolean success = true;
            File[] files = file.listFiles();
            // listFiles can return null, for example on an I/O error; success then stays true and
            // the directory itself is still attempted.
            if (files != null)
                for (File f : files)
                    if (!deleteRecursively(f)) success = false;
            // If any child failed, the directory is left alone and false is returned.
            return recursive && success ? deleteFileSafely(file) : success;
        }
        return deleteFileSafely(file);
    }

    public static boolean deleteFileSafely(@NonNull String stringPath) {
        return deleteFileSafely(new File(stringPath));
    }

    /**
     * Returns false both when the file does not exist and when deletion fails or throws, so a
     * missing file is reported the same way as a failure.
     */
    public static boolean deleteFileSafely(@NonNull File file) {
        try {
            if (file.exists()) return file.delete();
        } catch (Exception e) {
            Log.d(e, "Failed to delete file");
        }
        return false;
    }

    /**
     * Makes sure the given directory exists by creating it if needed
     *
     * @param dir directory to check/create
     * @return the same directory for chaining
     */
    @NonNull
    public static File createDirectory(@NonNull File dir) {
        // mkdirs also creates missing parents; a failure is only logged, and the directory is
        // returned anyway, so callers must check exists() if they need certainty.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("Failed to create directory '%s'", dir);
        }
        return dir;
    }

    @Nullable
    public static Uri externalUriToInternalUri(@NonNull Context context, @NonNull Uri inputUri, @NonNull String outputFileName, @NonNull String algorithm) {
        // The MIME type is read from the source before copying so the new provider Uri can carry
        // it; it may be null.
        String mimeType = MAMContentResolverManagement.getType(context.getContentResolver(), inputUri);
        InputStream inputStream;
        try {
            inputStream = MAMContentResolverManagement.openInputStream(context.getContentResolver(), inputUri);
        } catch (IOException | SecurityException e) {
            Log.e(e, "Error getting input stream");
            return null;
        }
        // The resolver can return null instead of throwing, which is also treated as a failure.
        if (inputStream == null) {
            return null;
        }
        try {
            // The copy lands in the app cache directory under outputFileName, and the input stream
            // is closed whether or not the write succeeds.
            return writeStreamToUri(context, inputStream, new File(context.getCacheDir(), outputFileName), algorithm, mimeType);
        } finally {
            CloseableUtils.closeQuietly(inputStream);
        }
    }

    @Nullable
    public static Uri bytesToUri(@NonNull Context context, @NonNull byte[] bytes, @NonNull File output, @NonNull String algorithm, String mimeType) {
        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(bytes);
            return writeStreamToUri(context, inputStream, output, algorithm, mimeType);
        } finally {
            CloseableUtils.closeQuietly(inputStream);
        }
    }

    @Nullable
    public static Uri writeStreamToUri(@NonNull Context context, @NonNull InputStream inputStream, @NonNull File output, @NonNull String algorithm, @Nullable String mimeType) {
        OutputStream outputStream = null;
        Uri outputUri = MimeTypedFileProvider.getUriForFile(context, AndroidUtils.getSymphonyFileProviderName(), output, mimeType);
        // The returned Uri is the same parameterised Uri that the output stream is opened on.
        outputUri = BaseApp.getCoreComponentFactory().getEncryptedFileHelper().addEncryptedParameters(outputUri, algorithm);
        try {
            outputStream = MAMContentResolverManagement.openOutputStream(context.getContentResolver(), outputUri);
            IOUtils.copy(inputStream, outputStream);
            return outputUri;
        } catch (IOException e) {
            // Returns null on any I/O error during open or copy.
            Log.e(e, "Error generating new file name");
            return null;
        } finally {
            CloseableUtils.closeQuietly(outputStream);
        }
    }
}
