/*
 * Base for formatters that turn matches in the plain message text into changes. A subclass finds
 * entities with getMatches and maps each one to a Change, and apply drops any that map to null. It
 * declares no span classes, so the chain never strips earlier link spans for it. BaseClickableSpan
 * is a clickable span that draws its text with the colour and typeface of an optional paint.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class LinkFormatter implements MessageFormatter {

    @Nullable
    public final TextPaint textPaint;

    /**
     * Receives the editable's plain text, so the returned indices refer to the text as it stands
     * when this formatter runs.
     */
    public abstract @NonNull List<Entity> getMatches(@NonNull String messageString);

    public abstract @Nullable Change toChange(@NonNull Entity entity);

    public LinkFormatter(@Nullable TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    @NonNull
    @Override
    public final List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        // Changes that toChange returns as null are filtered out, which lets a subclass reject a
        // match.
        return getMatches(formattableMessage.getEditable().toString()).stream()
                .map(this::toChange)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public static class BaseClickableSpan extends ClickableSpan {
        @Nullable
        public final TextPaint textPaint;

        public BaseClickableSpan(@Nullable TextPaint textPaint) {
            this.textPaint = textPaint;
        }

        @Override
        public void onClick(@NonNull View view) {
        }

        /**
         * Not part of ClickableSpan; a hook that subclasses can override to handle long presses.
         */
        public void onLongClick(@NonNull View view) {
            // default implementation does nothing
        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            // With no paint this returns before touching the draw state. Because the superclass is
            // never called, the text keeps the paint it is already drawn with.
            if (this.textPaint == null) return;

            textPaint.setUnderlineText(true);
            textPaint.setTypeface(this.textPaint.getTypeface());
            // linkColor and the main colour are both set to the stored paint's colour, so the link
            // draws in that colour.
            textPaint.linkColor = this.textPaint.getColor();
            textPaint.setColor(this.textPaint.getColor());
        }
    }
}
