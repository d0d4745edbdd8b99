/*
 * Handles user mention entities through ClickableEntityFormatter, showing "@" followed by the
 * entity's pretty name. For example, the pretty name "Team Lead" is shown as "@Team Lead".
 */
package com.torrotra.android.formatting;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;

/**
 * Formatter that renders user mentions as "@" followed by the user's pretty name.
 */
public class MentionFormatter extends ClickableEntityFormatter {

    public MentionFormatter(@Nullable TextPaint textPaint, @Nullable final OnEntityClickListener onEntityClickListener) {
        super(textPaint, onEntityClickListener);
        // The medium sans-serif typeface is set on the caller's paint object itself, after that
        // object has been passed to the superclass. Any other holder of the same paint is affected
        // too; in defaultChain, the formatters built after this one receive the same changed
        // object.
        if (textPaint != null) {
            textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @NonNull
    @Override
    public EntityType getHandledEntityType() {
        return EntityType.USER_MENTION;
    }

    @NonNull
    @Override
    public String getStringReplacementForEntity(@NonNull Entity entity) {
        return "@" + entity.prettyName;
    }
}
