/*
 * Extends androidx FileProvider so a uri can carry its mime type in a query parameter, and serves
 * uris carrying a stream id through a pipe. For such a uri, openFile opens the stored file,
 * creates a pipe, returns one end to the caller and hands the other end to a new thread running
 * transfer. That thread either reads the caller's plain bytes, encrypts them and overwrites the
 * file, or reads the file, decrypts it and feeds the caller. WRITES links calls: an open of a path
 * first waits for any write thread still running on that path.
 */
package com.torrotra.android.utils.fileprovider;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.IOUtils;
import com.torrotra.modules.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@link FileProvider} whose uris carry the file's mime type. A uri with the parameters of
 * {@link EncryptedFileHelper} keeps its file encrypted with the stream's content key: what is
 * written through it is encrypted, what is read through it is decrypted.
 */
public class MimeTypedFileProvider extends FileProvider {

    public static final String PARAM_MIME_TYPE = "mime_type";

    // The transfers still encrypting what was written through a uri, by its path: the writer's
    // close returns before its transfer has written the file, which is opened again only after.
    private static final Map<String, Thread> WRITES = new ConcurrentHashMap<>();

    @NonNull
    public static Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file,
                                    @Nullable String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        // With a null mime type this is the plain FileProvider uri, and getType falls back to
        // FileProvider's lookup by file extension.
        return mimeType == null ? uri : uri.buildUpon().appendQueryParameter(PARAM_MIME_TYPE, mimeType).build();
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String mimeType = uri.getQueryParameter(PARAM_MIME_TYPE);
        return mimeType != null ? mimeType : super.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Keyed by path, so uris that differ only in their query still find the pending write.
        // Waiting means the file is opened only after the pending write thread has finished with
        // it.
        Thread writing = WRITES.get(uri.getPath());
        if (writing != null) {
            try {
                writing.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the open then goes on even though the write may
                // still be running.
                Thread.currentThread().interrupt();
            }
            // Two-argument remove drops only this thread's entry, so a newer write registered
            // meanwhile is kept.
            WRITES.remove(uri.getPath(), writing);
        }
        final String streamId = EncryptedFileHelper.getStreamId(uri);
        if (streamId == null) {
            // Without a stream id the file is an ordinary FileProvider file, opened in the
            // caller's own mode.
            return super.openFile(uri, mode);
        }
        // The file behind the uri, as stored.
        final ParcelFileDescriptor file = super.openFile(uri, mode.contains("w") ? "rw" : "r");
        ParcelFileDescriptor[] pipe;
        try {
            pipe = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            CloseableUtils.closeQuietly(file);
            throw new FileNotFoundException(e.getMessage());
        }
        final boolean write = mode.contains("w");
        // createPipe returns a read end [0] and a write end [1]. For a write, the caller gets [1]
        // and the thread reads the plaintext from [0]. For a read, the thread writes plaintext
        // into [1] and the caller reads [0].
        final ParcelFileDescriptor ourEnd = write ? pipe[0] : pipe[1];
        Thread transfer = new Thread(() -> transfer(streamId, write, file, ourEnd), "EncryptedFileTransfer");
        if (write) {
            // Registered before start, so an open arriving right after this one already waits for
            // this write.
            WRITES.put(uri.getPath(), transfer);
        }
        transfer.start();
        return write ? pipe[1] : pipe[0];
    }

    /**
     * Owns file and pipeEnd and closes them, with the streams over them, on every path. Errors are
     * only logged, so the caller learns of a failure only through missing data.
     */
    private static void transfer(@NonNull String streamId, boolean write, @NonNull ParcelFileDescriptor file,
                                 @NonNull ParcelFileDescriptor pipeEnd) {
        InputStream in = null;
        OutputStream out = null;
        try {
            if (write) {
                in = new ParcelFileDescriptor.AutoCloseInputStream(pipeEnd);
                FileOutputStream fileOut = new FileOutputStream(file.getFileDescriptor());
                out = fileOut;
                // The rotation id given to encrypt is read back from the stored bytes by
                // getRotationId on the read path, which fetches the key for that same rotation.
                long rotationId = DataServer.instance().getRotationIdForStream(streamId);
                String key = CryptoHelper.encryptionKeyByContentKey(DataServer.instance().getKeyForStream(streamId, rotationId));
                // readFully returns only once the caller closes its pipe end, so the whole
                // plaintext is held in memory before encryption.
                byte[] encrypted = CryptoHelper.encrypt(IOUtils.readFully(in), key, rotationId);
                if (encrypted != null) {
                    // The file was opened without truncation, so the old bytes stay until
                    // encryption succeeds. Truncating here keeps a shorter ciphertext from leaving
                    // old bytes at the end of the file.
                    fileOut.getChannel().truncate(0);
                    out.write(encrypted);
                }
            } else {
                in = new FileInputStream(file.getFileDescriptor());
                out = new ParcelFileDescriptor.AutoCloseOutputStream(pipeEnd);
                byte[] encrypted = IOUtils.readFully(in);
                if (encrypted != null) {
                    String key = CryptoHelper.encryptionKeyByContentKey(DataServer.instance()
                            .getKeyForStream(streamId, CryptoHelper.getRotationId(encrypted)));
                    // A null result writes nothing, so the caller reads an empty stream.
                    byte[] decrypted = CryptoHelper.decrypt(encrypted, key);
                    if (decrypted != null) {
                        out.write(decrypted);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(e, "Failed to transfer encrypted file");
        } finally {
            CloseableUtils.closeQuietly(in);
            CloseableUtils.closeQuietly(out);
            CloseableUtils.closeQuietly(file);
            // Closing the thread's pipe end is what ends the caller's stream with end of file.
            CloseableUtils.closeQuietly(pipeEnd);
        }
    }
}
