/*
 * Holds a quoted message: its id, sender name, optional text, attachment count, an end index and
 * its entities, with optional rich data and presentationML content. Values are fixed at
 * construction and exposed both as public final fields and as getters.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * This data object holds the details of a quote (entity)
 */
public class Quote {
    @NonNull
    public final String messageId;
    @NonNull
    public final String senderName;
    @Nullable
    public final String text;
    public final int attachmentCount;
    public final int endIndex;
    @NonNull
    public final List<Entity> entities;
    @Nullable
    public final List<RichMessageData> richMessageData;
    @Nullable
    public final PresentationMLContent presentationMLContent;

    /**
     * Convenience constructor for quotes without presentationML content; it delegates with
     * presentationMLContent set to null.
     */
    public Quote(@NonNull String messageId,
                 @NonNull String senderName, @Nullable String text, int attachmentCount,
                 int endIndex, @NonNull List<Entity> entities,
                 @Nullable List<RichMessageData> richMessageData) {
        this(messageId, senderName, text, attachmentCount, endIndex, entities, richMessageData, null);
    }

    public Quote(@NonNull String messageId,
                 @NonNull String senderName, @Nullable String text, int attachmentCount,
                 int endIndex, @NonNull List<Entity> entities,
                 @Nullable List<RichMessageData> richMessageData,
                 @Nullable PresentationMLContent presentationMLContent) {
        // The lists are stored by reference, not copied, so final fields do not stop a caller who
        // kept a list from changing the entities or rich data later; every value is assigned
        // exactly as passed, with no validation of counts or indexes.
        this.messageId = messageId;
        this.senderName = senderName;
        this.text = text;
        this.attachmentCount = attachmentCount;
        this.endIndex = endIndex;
        this.entities = entities;
        this.richMessageData = richMessageData;
        this.presentationMLContent = presentationMLContent;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public int getEndIndex() {
        return endIndex;
    }

    @NonNull
    public List<Entity> getEntities() {
        return entities;
    }

    @NonNull
    public String getMessageId() {
        return messageId;
    }

    @Nullable
    public PresentationMLContent getPresentationMLContent() {
        return presentationMLContent;
    }

    @Nullable
    public List<RichMessageData> getRichMessageData() {
        return richMessageData;
    }

    @NonNull
    public String getSenderName() {
        return senderName;
    }

    @Nullable
    public String getText() {
        return text;
    }
}
