/*
 * Bundles the text a formatter scans with its entities, its rich message data and an index offset.
 * Formatters read the editable as the text to scan. ClickableEntityFormatter and EFv3Formatter use
 * the offset to map entity and match positions into that text.
 */
package com.torrotra.android.formatting;

import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.RichMessageData;

import java.util.List;

public class FormattableMessage {
    public final @Nullable
    List<Entity> entities;
    public final @NonNull
    Editable editable;
    public final @Nullable
    List<RichMessageData> richMessageData;
    /**
     * Where the editable begins within the text that entity and match positions refer to; 0 when
     * the three-argument constructor is used.
     */
    public final int indexOffset;

    public FormattableMessage(@NonNull Editable editable,
                              @Nullable List<Entity> entities,
                              @Nullable List<RichMessageData> richMessageData) {
        this(editable, entities, richMessageData, 0);
    }

    public FormattableMessage(@NonNull Editable editable,
                              @Nullable List<Entity> entities,
                              @Nullable List<RichMessageData> richMessageData,
                              int indexOffset) {
        // The references are stored as given, not copied, so later changes to the editable or the
        // lists show through to every formatter that reads them.
        this.editable = editable;
        this.entities = entities;
        this.richMessageData = richMessageData;
        this.indexOffset = indexOffset;
    }

    public @NonNull
    Editable getEditable() {
        return this.editable;
    }

    public @Nullable
    List<Entity> getEntities() {
        return this.entities;
    }

    public int getIndexOffset() {
        return indexOffset;
    }

    public @Nullable List<RichMessageData> getRichMessageData() {
        return this.richMessageData;
    }
}
