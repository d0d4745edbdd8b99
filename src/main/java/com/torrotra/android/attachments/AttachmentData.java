package com.torrotra.android.attachments;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.AttachmentUtils;

@SuppressWarnings("WeakerAccess")
class AttachmentData {
    @NonNull
    public final Attachment attachment;

    // Keeping bytes in memory.
    @Nullable
    public final byte[] bytes;

    @Nullable
    public Uri localUri;

    // Creating an AttachmentData based on given bytes of an attachment.
    public AttachmentData(@NonNull Attachment attachment, @Nullable byte[] bytes) {
        this.attachment = attachment;
        this.bytes = bytes;
    }

    /**
     * File-based variant. The uri comes from the attachment file and bytes stay null.
     */
    public AttachmentData(@NonNull Attachment attachment) {
        this.attachment = attachment;
        this.bytes = null;
        localUri = attachment.attachmentFile.getUri();
    }

    @NonNull
    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * Returns the local uri, creating it from the in-memory bytes on first use.
     *
     * @return Uri of the attachment.
     */
    @Nullable
    public Uri getLocalUri(@NonNull Context context) {
        // The uri is created from the bytes only on first use. With no bytes and no uri this
        // returns null every time. A null result from attachmentToUri is retried on the next call.
        if (localUri == null) {
            byte[] bytes = this.bytes;

            if (bytes != null) {
                localUri = AttachmentUtils.attachmentToUri(context, attachment, bytes);
            }
        }
        return localUri;
    }
}
