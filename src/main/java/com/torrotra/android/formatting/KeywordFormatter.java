/*
 * Handles keyword entities through ClickableEntityFormatter. It shows the entity's own text and
 * draws it with a copy of the caller's paint that has underlining turned off.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;

/**
 * Formatter for keyword entities.
 */
public class KeywordFormatter extends ClickableEntityFormatter {

    /**
     * The paint is copied before the superclass receives it. Turning off the underline here
     * therefore never changes the paint object that the caller and the other formatters in the
     * same chain keep using.
     */
    public KeywordFormatter(@Nullable TextPaint textPaint, @Nullable OnEntityClickListener onEntityClickListener) {
        super(withoutUnderline(textPaint), onEntityClickListener);
    }

    /**
     * Copies the given paint with underlining turned off, leaving the given paint untouched.
     */
    @Nullable
    private static TextPaint withoutUnderline(@Nullable TextPaint textPaint) {
        // A null paint stays null, so a chain built without a paint passes none on.
        if (textPaint == null) {
            return null;
        }
        TextPaint paint = new TextPaint(textPaint);
        paint.setUnderlineText(false);
        return paint;
    }

    @NonNull
    @Override
    public EntityType getHandledEntityType() {
        return EntityType.KEYWORD;
    }

    @NonNull
    @Override
    public String getStringReplacementForEntity(@NonNull Entity entity) {
        return entity.text;
    }
}
