/*
 * Pairs an Attachment with an optional author name in final fields that are fixed at construction.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AttachmentDetail {
    @NonNull
    public final Attachment attachment;
    @Nullable
    public final String authorName;

    /**
     * Leaves authorName null when no author is known.
     */
    public AttachmentDetail(@NonNull Attachment attachment) {
        this(attachment, null);
    }

    public AttachmentDetail(@NonNull Attachment attachment, @Nullable String authorName) {
        this.attachment = attachment;
        this.authorName = authorName;
    }

    @NonNull
    public Attachment getAttachment() {
        return this.attachment;
    }

    @Nullable
    public String getAuthorName() {
        return this.authorName;
    }
}
