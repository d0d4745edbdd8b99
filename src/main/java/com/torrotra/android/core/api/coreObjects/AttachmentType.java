/*
 * Classifies attachments by exact MIME type string using a fixed, immutable lookup table.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum AttachmentType {
    UNKNOWN(),
    IMAGE(),
    VIDEO(),
    PDF();

    /**
     * Keys are matched exactly and case-sensitively, so a type such as "IMAGE/PNG" or one carrying
     * parameters falls through to UNKNOWN. Adding a duplicate key makes build() throw, which would
     * fail class initialisation.
     */
    public static final Map<String, AttachmentType> mimeTypeMap;

    static {
        ImmutableMap.Builder<String, AttachmentType> builder = ImmutableMap.builder();
        builder.put("image/png", IMAGE);
        builder.put("image/jpeg", IMAGE);
        builder.put("image/jpg", IMAGE);
        builder.put("image/gif", IMAGE);
        builder.put("image/bmp", IMAGE);
        builder.put("image/vnd.wap.wbmp", IMAGE);
        builder.put("image/tiff", IMAGE);
        builder.put("image/x-tiff", IMAGE);
        builder.put("image/tif", IMAGE);
        builder.put("video/quicktime", VIDEO);
        builder.put("video/mp4", VIDEO);
        builder.put("application/mp4", VIDEO);
        builder.put("video/x-msvideo", VIDEO);
        builder.put("video/x-m4v", VIDEO);
        builder.put("application/pdf", PDF);
        mimeTypeMap = builder.build();
    }

    @NonNull
    public static AttachmentType getAttachmentType(@Nullable String type) {
        AttachmentType attachmentType = mimeTypeMap.get(type);
        return attachmentType != null ? attachmentType : UNKNOWN;
    }
}
