package com.torrotra.android.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.utils.fileprovider.MimeTypedFileProvider;
import com.torrotra.modules.logging.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local copies of attachments. They live in the "attachments" folder of the cache directory and are
 * handed out through the app's {@link MimeTypedFileProvider}.
 */
public final class AttachmentUtils {

    private static final String ATTACHMENT_CACHE_DIR = "attachments";

    /**
     * Writes the decrypted bytes of the attachment to the cache and returns their content uri, or
     * null when the file cannot be written.
     */
    @Nullable
    public static Uri attachmentToUri(@NonNull Context context, @NonNull Attachment attachment, @NonNull byte[] bytes) {
        File directory = FileUtils.createDirectory(new File(context.getCacheDir(), ATTACHMENT_CACHE_DIR));
        String name = attachment.name != null ? attachment.name : String.valueOf(attachment.fileId);
        // The file id keeps two attachments of the same name apart.
        File file = new File(FileUtils.createDirectory(new File(directory, String.valueOf(attachment.fileId).replace('/', '_'))), name.replace('/', '_'));
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
        } catch (IOException e) {
            Log.e(e, "Failed to write attachment to cache");
            return null;
        } finally {
            CloseableUtils.closeQuietly(outputStream);
        }
        return MimeTypedFileProvider.getUriForFile(context, AndroidUtils.getSymphonyFileProviderName(), file, attachment.mimeType);
    }

    /**
     * Empties the cache directory, attachment copies included; the directory itself stays.
     */
    public static void clearCache(@NonNull Context context) {
        FileUtils.deleteRecursively(context.getCacheDir(), false);
    }

    /**
     * The files a picker returned, several through its clip data or one through its data uri.
     */
    @NonNull
    public static List<AttachmentFile> getAttachmentFiles(@Nullable Intent data) {
        List<AttachmentFile> files = new ArrayList<>();
        if (data == null) {
            return files;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    files.add(new AttachmentFile(uri));
                }
            }
        } else if (data.getData() != null) {
            files.add(new AttachmentFile(data.getData()));
        }
        return files;
    }

    /**
     * A content uri for a new image file in the cache, for the camera to write its picture to.
     */
    @NonNull
    public static Uri getImageAttachmentEncryptedUri(@NonNull Context context) {
        File directory = FileUtils.createDirectory(new File(context.getCacheDir(), ATTACHMENT_CACHE_DIR));
        File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        return MimeTypedFileProvider.getUriForFile(context, AndroidUtils.getSymphonyFileProviderName(), file, "image/jpeg");
    }
}
