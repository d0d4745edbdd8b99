/*
 * Holds the metadata for one attachment and turns its stored ids into download URLs. getType maps
 * fileType through AttachmentType, and isImage, isVideo and isMedia build on that result;
 * getPreviewAspectRatio uses the media check together with the stored dimensions. getSmallestUrl
 * walks thumbnailImages from a requested AttachmentSize toward LARGE and falls back to getFullUrl.
 * Both getSmallestUrl and getFullUrl pass their id to buildFileUrl, which picks one of two URL
 * shapes depending on whether encryptedFileKey is set.
 */
package com.torrotra.android.core.api.coreObjects;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Attachment implements Serializable {
    public static final CloningBooth<Attachment> CLONING_BOOTH = DetailsCallbackDispatcher.CLONE_ATTACHMENT;

    public String objectId;

    public String name;

    public String fileId;

    public String messageId;

    public String streamId;

    public int size;

    public long date;

    public String fileType;

    public String mimeType;

    public String creatorId;

    public String encryptedFileKey;

    /**
     * Keyed by thumbnail size. getSmallestUrl passes each value to buildFileUrl, so values are
     * treated as file ids there, while getThumbnail returns them unchanged.
     */
    public Map<AttachmentSize, String> thumbnailImages = new HashMap<>();

    public int thumbnailWidth;

    public int thumbnailHeight;

    public boolean encrypted = false;

    public AttachmentFile attachmentFile = null;

    public int height = 0;

    public int width = 0;

    /**
     * Copies every field. attachmentFile is assigned by reference, so the copy and the source
     * share one AttachmentFile; thumbnailImages goes through CloningBooth.clone with enum keys and
     * string values.
     */
    public Attachment(@NonNull Attachment attachment) {
        objectId = attachment.objectId;
        name = attachment.name;
        fileId = attachment.fileId;
        messageId = attachment.messageId;
        streamId = attachment.streamId;
        size = attachment.size;
        date = attachment.date;
        fileType = attachment.fileType;
        mimeType = attachment.mimeType;
        creatorId = attachment.creatorId;
        thumbnailImages = CloningBooth.clone(attachment.thumbnailImages, new CloningBooth.Enum<>(), CloningBooth.STRING_CLONING_BOOTH);
        attachmentFile = attachment.attachmentFile;
        encrypted = attachment.encrypted;
        height = attachment.height;
        width = attachment.width;
        thumbnailHeight = attachment.thumbnailHeight;
        thumbnailWidth = attachment.thumbnailWidth;
        encryptedFileKey = attachment.encryptedFileKey;
    }

    public Attachment() {
    }

    public boolean isVideo() {
        return getType() == AttachmentType.VIDEO;
    }

    public boolean isMedia() {
        return isImage() || isVideo();
    }

    /**
     * Returns width divided by height, or -1 when the attachment is not an image or video or no
     * usable dimensions exist. Thumbnail dimensions win only when both are positive; otherwise the
     * full width and height are used. Example: thumbnailWidth 0, thumbnailHeight 300, width 800,
     * height 400 gives 800 / 400 = 2.0.
     */
    public float getPreviewAspectRatio() {
        if (isMedia()) {
            int previewWidth = (thumbnailWidth > 0 && thumbnailHeight > 0) ? thumbnailWidth : width;
            int previewHeight = (thumbnailWidth > 0 && thumbnailHeight > 0) ? thumbnailHeight : height;

            if (previewWidth <= 0 || previewHeight <= 0) {
                return -1;
            }

            return (float) previewWidth / previewHeight;
        }

        return -1;
    }

    public void addThumbnail(@NonNull AttachmentSize size, @NonNull String url) {
        thumbnailImages.put(size, url);
    }

    @Nullable
    public String getFullUrl() {
        if (StringUtils.isNotEmpty(fileId)) {
            return buildFileUrl(fileId);
        }

        return null;
    }

    @Nullable
    public String getSmallestUrl(@NonNull AttachmentSize size) {
        String url = thumbnailImages.get(size);

        AttachmentSize nextSmallestSize = size;
        // Steps by ordinal toward LARGE, so this relies on AttachmentSize being declared smallest
        // to largest with LARGE last; reaching LARGE stops the loop before the index could run
        // past the array.
        while (url == null && nextSmallestSize != AttachmentSize.LARGE) {
            nextSmallestSize = AttachmentSize.values()[nextSmallestSize.ordinal() + 1];
            url = thumbnailImages.get(nextSmallestSize);
        }

        if (url == null) {
            return getFullUrl();
        } else {
            return buildFileUrl(url);
        }
    }

    @Nullable
    public String getThumbnail(@NonNull AttachmentSize size) {
        return thumbnailImages.get(size);
    }

    /**
     * Only the LARGE entry counts here; smaller thumbnails alone give false.
     */
    public boolean hasPreviewUrl() {
        return thumbnailImages.get(AttachmentSize.LARGE) != null;
    }

    public boolean hasFile() {
        return attachmentFile != null;
    }

    public boolean isImage() {
        return getType() == AttachmentType.IMAGE;
    }

    @NonNull
    public AttachmentType getType() {
        return AttachmentType.getAttachmentType(fileType);
    }

    @NonNull
    public final String buildFileUrl(@NonNull String fileId) {
        String fileUrl;

        if (encryptedFileKey != null) {
            Uri v2BaseUrl = Uri.parse(DataServer.instance().getRemoteDataManager().getHostUrlString());

            fileUrl = v2BaseUrl.buildUpon()
                .appendEncodedPath("maestro/api/v1/attachments")
                .appendQueryParameter("fileId", Uri.decode(fileId))
                .appendQueryParameter("messageid", Uri.decode(messageId))
                .appendQueryParameter("isEncrypted", Boolean.toString(encrypted))
                .appendQueryParameter("streamId", Uri.decode(streamId))
                .build()
                .toString();
        } else {
            String v1BaseUrl = DataServer.instance().getRemoteDataManager().getEndpoint();

            fileUrl = Uri.parse(v1BaseUrl).buildUpon()
                .appendEncodedPath("attachment/download")
                .appendQueryParameter("fileid", Uri.decode(fileId))
                .appendQueryParameter("messageid", Uri.decode(messageId))
                .build()
                .toString();
        }

        return fileUrl;
    }
}
