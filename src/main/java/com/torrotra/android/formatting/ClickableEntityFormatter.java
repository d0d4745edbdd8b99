/*
 * Base class for formatters that turn message entities of one type into clickable text. Subclasses
 * name the entity type and the string to show for each entity. apply walks the message's entities,
 * places each matching one using the message's index offset, and emits a non-overlapping change.
 * That change carries a ClickableEntitySpan holding the entity, the listener and the paint.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ClickableEntityFormatter implements MessageFormatter {
    @Nullable
    public final OnEntityClickListener listener;
    @Nullable
    public final TextPaint paint;

    public ClickableEntityFormatter(@Nullable TextPaint paint, @Nullable OnEntityClickListener listener) {
        this.paint = paint;
        this.listener = listener;
    }

    @NonNull
    public abstract EntityType getHandledEntityType();

    @NonNull
    public abstract String getStringReplacementForEntity(@NonNull Entity entity);

    @NonNull
    @Override
    public List<Change> apply(@NonNull final FormattableMessage formattableMessage) {
        final List<Change> changes = new ArrayList<>();

        // A message with no entity list yields an empty list of changes.
        if (formattableMessage.getEntities() != null) {
            for (Entity entity : formattableMessage.getEntities()) {
                if (entity.getType().equals(getHandledEntityType())) {
                    // Entity positions are shifted by the message's index offset. An entity whose
                    // range comes back null is skipped, so it produces no change.
                    Range range = entity.getRange(formattableMessage.getIndexOffset());
                    if (range != null) {
                        changes.add(Change.createNonOverlappingChange(
                                range,
                                getStringReplacementForEntity(entity),
                                new ClickableEntitySpan(entity, listener, paint)
                        ));
                    }
                }
            }
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.singletonList(ClickableEntitySpan.class);
    }
}
