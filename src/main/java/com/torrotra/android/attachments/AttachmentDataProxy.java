/*
 * Builds the encrypted form of an attachment for a stream, from a local file, from an existing
 * Attachment, or from bytes already decrypted. Each constructor first moves the source file to an
 * internal location with resolveInternalFile. It then looks up the stream's current rotation id
 * and content key and produces Data: plain and encrypted bytes, image size and an encrypted
 * thumbnail. Data.create resizes large images and makes thumbnails for images and videos before
 * encrypting. Failures are logged and leave data null rather than failing construction, and
 * toAttachment turns the result back into an Attachment.
 */
package com.torrotra.android.attachments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.enums.MediaType;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.utils.BitmapUtils;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.FileUtils;
import com.torrotra.android.utils.IOUtils;
import com.torrotra.android.utils.IdUtils;
import com.torrotra.modules.logging.Log;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class AttachmentDataProxy {
    /**
     * Key in the extras Bundle whose string value replaces the mime type reported by each local
     * file.
     */
    public static final String MIME_TYPE = "MIME_TYPE";

    /**
     * New and random for proxies built from local files. The copy constructors take it from their
     * source.
     */
    @NonNull
    public final String fileId;
    // The object id for this attachment.
    @Nullable
    public final String objectId;

    // The stream id where this attachment belongs to.
    @NonNull
    public final String streamId;

    // The message id that this attachment is attached to.
    @Nullable
    public final String messageId;

    // The creator id of the attachment.
    @Nullable
    public final String creatorId;

    // The mimetype of this attachment. Will hold the local attachment's mimetype if it is created from a local uri.
    @NonNull
    public final String mimeType;

    // The name of the file.
    @Nullable
    public final String name;

    /**
     * Null for proxies built from local files. Otherwise it is copied from the source proxy or
     * attachment.
     */
    @Nullable
    public final String encryptedFileKey;

    // The attachment file containing the attachment's uri information.
    @Nullable
    public final AttachmentFile attachmentFile;

    // Any data and bytes for the attachment.
    @Nullable
    public final AttachmentDataProxy.Data data;

    /**
     * Creates a proxy for a newly picked local file, with new random object and file ids. The file
     * is resolved to an internal uri before its data is read.
     */
    public AttachmentDataProxy(
            @NonNull String streamId,
            @Nullable String messageId,
            @Nullable String creatorId,
            @NonNull AttachmentFile localUriFile,
            @Nullable Bundle extras
    ) {
        objectId = IdUtils.randomUUID();
        this.streamId = streamId;
        this.messageId = messageId;
        this.creatorId = creatorId;
        fileId = IdUtils.randomUUID();
        encryptedFileKey = null;

        attachmentFile = resolveInternalFile(localUriFile, streamId);

        String mimeType = extras != null
                ? extras.getString(MIME_TYPE, localUriFile.getMimeType())
                : localUriFile.getMimeType();

        this.mimeType = mimeType == null ? "*/*" : mimeType;
        name = localUriFile.getName();
        data = createAttachmentData(attachmentFile, this.mimeType, streamId);
    }

    /**
     * Creates a proxy from bytes the caller has already decrypted, keeping the original's name,
     * fileId, mime type and file key under new object, message and creator ids.
     */
    public AttachmentDataProxy(
            @NonNull AttachmentDataProxy originalProxy,
            @NonNull byte[] decryptedData,
            @NonNull String objectId,
            @NonNull String messageId,
            @NonNull String creatorId
    ) {
        this.objectId = objectId;
        streamId = originalProxy.streamId;
        this.messageId = messageId;
        this.creatorId = creatorId;
        name = originalProxy.name;
        fileId = originalProxy.fileId;
        mimeType = originalProxy.mimeType;
        encryptedFileKey = originalProxy.encryptedFileKey;

        attachmentFile = resolveInternalFile(originalProxy.attachmentFile, streamId);

        Data attachmentData;
        try {
            // The rotation id selects both the key and the value passed to encrypt and
            // Data.create, so body and thumbnail are encrypted under the same rotation.
            long rotationId = DataServer.instance().getRotationIdForStream(streamId);
            String encryptionKey = CryptoHelper.encryptionKeyByContentKey(
                    DataServer.instance().getKeyForStream(streamId, rotationId)
            );
            byte[] encryptedBytes = CryptoHelper.encrypt(decryptedData, encryptionKey, rotationId);

            // A null result from encrypt leaves data null, so getNumberOfDecryptedBytes reports 0
            // and the encrypted getters return null.
            attachmentData = encryptedBytes != null
                    ? Data.create(
                            attachmentFile,
                            mimeType,
                            encryptionKey,
                            rotationId,
                            decryptedData,
                            encryptedBytes
                    )
                    : null;

        } catch (Exception e) {
            // Logged locally and remotely but not rethrown, so the proxy is still built, with no
            // data.
            Log.e(e, "Failed to initialize attachment data.");
            RemoteLogging.logException(e);

            attachmentData = null;
        }

        this.data = attachmentData;
    }

    /**
     * Copies every id from the attachment except objectId, which the caller chooses, then rebuilds
     * the data from the attachment's file.
     */
    public AttachmentDataProxy(
            @NonNull Attachment originalAttachment,
            @NonNull String objectId
    ) {
        this.objectId = objectId;
        streamId = originalAttachment.streamId;
        messageId = originalAttachment.messageId;
        creatorId = originalAttachment.creatorId;
        name = originalAttachment.name;
        mimeType = originalAttachment.mimeType;
        this.fileId = originalAttachment.fileId;
        encryptedFileKey = originalAttachment.encryptedFileKey;

        attachmentFile = resolveInternalFile(originalAttachment.attachmentFile, streamId);
        data = createAttachmentData(attachmentFile, mimeType, streamId);
    }

    /**
     * Builds one proxy per file, passing the same extras to each, so a MIME_TYPE entry applies to
     * every file. A null or empty collection gives a new empty list.
     */
    @NonNull
    public static List<AttachmentDataProxy> fromUrisWithExtras(
            @NonNull String streamId,
            @Nullable String messageId,
            @Nullable String creatorId,
            @Nullable Collection<AttachmentFile> localUriFiles,
            @Nullable Bundle extras
    ) {
        // early error check.
        if (CollectionUtils.isEmpty(localUriFiles)) {
            return new ArrayList<>();
        }

        List<AttachmentDataProxy> attachmentDataProxies = new ArrayList<>();
        for (AttachmentFile localUriFile : localUriFiles) {
            attachmentDataProxies.add(new AttachmentDataProxy(streamId, messageId, creatorId, localUriFile, extras));
        }

        return attachmentDataProxies;
    }

    /**
     * Creates new attachment proxies for the given attachments.
     * These new attachment proxies will have a new object id so that the
     * original attachment will not be overwritten.
     *
     * @param originalAttachments The original attachments from which to copy.
     * @return The new attachment data proxies.
     */
    @NonNull
    public static List<AttachmentDataProxy> fromOriginalAttachments(
            @Nullable Collection<Attachment> originalAttachments
    ) {
        // early error check.
        if (CollectionUtils.isEmpty(originalAttachments)) {
            return new ArrayList<>();
        }

        List<AttachmentDataProxy> attachmentDataProxies = new ArrayList<>();
        for (Attachment attachment : originalAttachments) {
            // Create a new attachment object so that the old attachment is not overwritten.
            // The old fileId is kept.
            String newObjectId = IdUtils.randomUUID();
            // Unlike fromAttachments, the proxy gets a fresh object id while keeping the original
            // fileId.
            AttachmentDataProxy attachmentProxy = new AttachmentDataProxy(attachment, newObjectId);
            attachmentDataProxies.add(attachmentProxy);
        }

        return attachmentDataProxies;
    }

    @NonNull
    public static List<AttachmentDataProxy> fromAttachments(@Nullable Collection<Attachment> attachments) {
        // early error check.
        if (CollectionUtils.isEmpty(attachments)) {
            return new ArrayList<>();
        }

        List<AttachmentDataProxy> attachmentDataProxies = new ArrayList<>();
        for (Attachment attachment : attachments) {
            // Reuses the attachment's own objectId, so the proxy describes the same attachment
            // object.
            AttachmentDataProxy attachmentProxy = new AttachmentDataProxy(attachment, attachment.objectId);
            attachmentDataProxies.add(attachmentProxy);
        }

        return attachmentDataProxies;
    }

    /**
     * Reads the whole plain file through the Intune MAM content resolver. A missing file throws
     * FileNotFoundException.
     */
    @Nullable
    private static byte[] getUnencryptedFileBytes(@NonNull AttachmentFile file) throws FileNotFoundException {
        return IOUtils.readFullyAndClose(
                MAMContentResolverManagement.openInputStream(
                        BaseApp.getContext().getContentResolver(),
                        file.getUri()
                )
        );
    }

    /**
     * Copies a file to an internal uri for the stream, but only when it has no encrypted uri and
     * has a name. A null input, a nameless file or a null result from FileUtils returns the given
     * file unchanged.
     */
    @Nullable
    public static AttachmentFile resolveInternalFile(@Nullable AttachmentFile attachmentFile, @NonNull String streamId) {
        // Do not move file if we already have an encrypted uri set! Already moved to an internal uri.
        if (attachmentFile != null && attachmentFile.getEncryptedUri() == null) {
            String fileName = attachmentFile.getName();
            if (fileName != null) {

                Uri internalUri = FileUtils.externalUriToInternalUri(
                        BaseApp.getContext(),
                        attachmentFile.getUri(),
                        fileName,
                        streamId
                );
                if (internalUri != null) {
                    attachmentFile = new AttachmentFile(internalUri);
                }
            }
        }
        return attachmentFile;
    }

    /**
     * Creates the thumbnail and resized bytes of the attachment if it is a supported type of image or video.
     *
     * @param attachmentFile The attachment file containing the uri and other content.
     * @param mimeType       The original mimeType of the file.
     * @param streamId       The stream id where this attachment will be attached.
     * @return The data or null.
     */
    @Nullable
    public static Data createAttachmentData(
            @Nullable AttachmentFile attachmentFile,
            @NonNull String mimeType,
            @NonNull String streamId
    ) {
        // early error check.
        if (attachmentFile == null) {
            // Without a file there is nothing to read, so no data is built.
            return null;
        }

        try {
            long rotationId = DataServer.instance().getRotationIdForStream(streamId);
            String encryptionKey = CryptoHelper.encryptionKeyByContentKey(
                    DataServer.instance().getKeyForStream(streamId, rotationId)
            );

            byte[] unencryptedBytes;
            byte[] encryptedData;

            // Existing encrypted file on local cache/disk.
            Uri encryptedUri = attachmentFile.getEncryptedUri();
            // A cached encrypted copy is read and decrypted to get the plain bytes. Otherwise the
            // plain file is read and encrypted. Either path hands both forms to Data.create, and a
            // null from any read, decrypt or encrypt step returns null.
            if (encryptedUri != null) {
                encryptedData = IOUtils.readFullyAndClose(
                        MAMContentResolverManagement.openInputStream(
                                BaseApp.getContext().getContentResolver(),
                                encryptedUri
                        )
                );
                if (encryptedData == null) {
                    return null;
                }
                unencryptedBytes = CryptoHelper.decrypt(encryptedData, encryptionKey);

                if (unencryptedBytes == null) {
                    return null;
                }
            } else {
                Log.w("Attachment data proxy using raw unencrypted source attachment file uri: %s", attachmentFile.getUri());
                unencryptedBytes = getUnencryptedFileBytes(attachmentFile);

                if (unencryptedBytes == null) {
                    return null;
                }

                encryptedData = CryptoHelper.encrypt(unencryptedBytes, encryptionKey, rotationId);

                if (encryptedData == null) {
                    return null;
                }
            }

            return Data.create(
                    attachmentFile,
                    mimeType,
                    encryptionKey,
                    rotationId,
                    unencryptedBytes,
                    encryptedData
            );
        } catch (Exception e) {
            // Any failure, including a missing file, is logged locally and remotely and yields
            // null data.
            Log.e(e, "Failed to initialize attachment data.");
            RemoteLogging.logException(e);
        }

        return null;
    }

    /**
     * Reports 0 when no data could be built.
     */
    public int getNumberOfDecryptedBytes() {
        return data != null ? data.decryptedByteCount : 0;
    }

    /**
     * Converts this attachment back into an attachment.
     */
    @NonNull
    public Attachment toAttachment() {
        // Dimensions come from data and are 0 without it. The date is taken at each call, so two
        // calls can give different dates.
        Attachment attachment = new Attachment();

        attachment.objectId = objectId;
        attachment.streamId = streamId;
        attachment.messageId = messageId;
        attachment.creatorId = creatorId;
        attachment.name = name;
        attachment.fileId = fileId;
        attachment.mimeType = mimeType;
        attachment.attachmentFile = attachmentFile;
        attachment.height = data != null ? data.height : 0;
        attachment.width = data != null ? data.width : 0;
        attachment.thumbnailHeight = data != null ? data.thumbnailHeight : 0;
        attachment.thumbnailWidth = data != null ? data.thumbnailWidth : 0;
        // fileType is the lower-cased mime type, for example "IMAGE/PNG" becomes "image/png".
        attachment.fileType = getMimeType() != null ? getMimeType().toLowerCase() : null;
        attachment.date = ClockUtils.currentTimeMillis();
        attachment.encryptedFileKey = encryptedFileKey;

        return attachment;
    }

    /**
     * Gets the object id of this attachment.
     *
     * @return The object id.
     */
    @Nullable
    public String getObjectId() {
        return objectId;
    }

    /**
     * Gets the mime type of the attachment.
     *
     * @return the mime type of the attachment.
     */
    @NonNull
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Gets the file name of the attachment.
     *
     * @return The file name.
     */
    @Nullable
    public String getName() {
        return name;
    }

    /**
     * Gets the file id of the attachment.
     *
     * @return The fileId.
     */
    @NonNull
    public String getFileId() {
        return fileId;
    }

    public boolean hasExceededSizeLimit() {
        // 12582912 is 12 × 1024 × 1024, or 12 MiB. For images the count is taken after any resize,
        // and exactly 12 MiB is still within the limit.
        return getNumberOfDecryptedBytes() > 12582912;
    }

    @Nullable
    public byte[] getEncryptedData() {
        return data != null ? data.encryptedData : null;
    }

    @Nullable
    public byte[] getEncryptedThumbnailData() {
        return data != null ? data.encryptedThumbnailData : null;
    }

    /**
     * Holds the results of preparing one attachment. Sizes and thumbnail values stay 0 or null
     * when they do not apply.
     */
    public static class Data {
        /**
         * The height of the image in pixels.
         */
        public final int height;
        /**
         * The width of the image in pixels.
         */
        public final int width;
        /**
         * Both are 0 when no thumbnail was made.
         */
        public final int thumbnailHeight;
        public final int thumbnailWidth;

        /**
         * The number of decrypted bytes of the attachment data.
         */
        public final int decryptedByteCount;
        /**
         * The encrypted bytes for the attachment data.
         */
        @Nullable
        public final byte[] encryptedData;
        /**
         * The encrypted bytes for the attachment thumbnail data.
         */
        @Nullable
        public final byte[] encryptedThumbnailData;

        public Data(
                int height,
                int width,
                int decryptedByteCount,
                @Nullable byte[] encryptedData,
                int thumbnailHeight,
                int thumbnailWidth,
                @Nullable byte[] encryptedThumbnailData
        ) {
            this.height = height;
            this.width = width;
            this.decryptedByteCount = decryptedByteCount;
            this.encryptedData = encryptedData;
            this.thumbnailHeight = thumbnailHeight;
            this.thumbnailWidth = thumbnailWidth;
            this.encryptedThumbnailData = encryptedThumbnailData;
        }

        /**
         * Derives size, byte count and an encrypted thumbnail from the decrypted bytes. For images
         * it also replaces encryptedData with the encryption of the corrected bytes it produces.
         */
        @NonNull
        public static Data create(
                @Nullable AttachmentFile attachmentFile,
                @NonNull String mimeType,
                @NonNull String encryptionKey,
                long rotationId,
                @NonNull byte[] decryptedData,
                @NonNull byte[] encryptedData
        ) {
            Bitmap thumbnail = null;

            int decryptedByteCount;
            int height = 0;
            int width = 0;

            if (mimeType.startsWith(MediaType.IMAGE.getValue())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the bounds, filling outWidth and outHeight without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(decryptedData, 0, decryptedData.length, options);

                width = options.outWidth;
                height = options.outHeight;

                // Corrects any exif rotation, and resizes only images at or above the max size.
                Bitmap resizedBitmap;
                // Exif rotation is corrected for every image. Only images with either side at 1200
                // or more, such as 1200x500, are decoded to fit 1200x1200 and recompressed, and
                // their size is then read from the resized bitmap. A 1199x800 image keeps its
                // reported size.
                byte[] correctedBytes = BitmapUtils.correctExifRotation(decryptedData);
                if (width >= 1200 || height >= 1200) {
                    resizedBitmap = BitmapUtils.decodeByteArray(
                            correctedBytes,
                            1200,
                            1200
                    );
                    width = resizedBitmap.getWidth();
                    height = resizedBitmap.getHeight();

                    correctedBytes = BitmapUtils.bitmapToCompressedByteArray(resizedBitmap, mimeType);
                }

                // The caller's encrypted bytes are replaced because the corrected or resized bytes
                // may differ from the decrypted input.
                encryptedData = CryptoHelper.encrypt(correctedBytes, encryptionKey, rotationId);

                decryptedByteCount = correctedBytes.length;
                thumbnail = BitmapUtils.decodeSampledBitmapFromStream(
                        correctedBytes,
                        600,
                        600
                );
            } else if (attachmentFile != null && mimeType.startsWith(MediaType.VIDEO.getValue())) {
                // A video thumbnail needs the file uri, which is why this branch requires
                // attachmentFile. Video width and height stay 0.
                decryptedByteCount = decryptedData.length;

                // Create the thumbnail for the video attachment file.
                Uri fileUri = attachmentFile.getUri();
                thumbnail = BitmapUtils.createVideoThumbnail(BaseApp.getContext(), fileUri);
            } else {
                // Other types get no thumbnail and keep the caller's encrypted bytes.
                decryptedByteCount = decryptedData.length;
            }

            int thumbnailHeight = 0;
            int thumbnailWidth = 0;
            byte[] encryptedThumbnailData = null;

            // Encrypt the thumbnail if one was created.
            if (thumbnail != null) {
                // The thumbnail is compressed with the attachment's mime type and encrypted with
                // the same key and rotation id as the body.
                thumbnailHeight = thumbnail.getHeight();
                thumbnailWidth = thumbnail.getWidth();
                byte[] encryptedThumbnailBytes = BitmapUtils.bitmapToCompressedByteArray(
                        thumbnail,
                        mimeType
                );
                encryptedThumbnailData = CryptoHelper.encrypt(encryptedThumbnailBytes, encryptionKey, rotationId);
            }

            return new Data(
                    height,
                    width,
                    decryptedByteCount,
                    encryptedData,
                    thumbnailHeight,
                    thumbnailWidth,
                    encryptedThumbnailData
            );
        }
    }
}
