/*
 * A clickable span that holds an entity. It passes clicks to an optional listener and takes its
 * underline, typeface and color from an optional paint.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;

/**
 * Clickable span for the Entity generic case.
 */
public class ClickableEntitySpan extends ClickableSpan {
    public final @NonNull
    Entity entity;
    public final @Nullable
    OnEntityClickListener listener;
    public final @Nullable
    TextPaint paint;

    public ClickableEntitySpan(@NonNull Entity entity, @Nullable OnEntityClickListener listener, @Nullable TextPaint paint) {
        this.entity = entity;
        this.listener = listener;
        this.paint = paint;
    }

    public @NonNull Entity getEntity() {
        return this.entity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Without a listener a click does nothing.
        if (this.listener != null) {
            this.listener.onEntityClick(this.entity);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The override does not call super, so with no paint the draw state stays as it is and
        // gets none of ClickableSpan's default link color or underline.
        if (this.paint != null) {
            ds.setUnderlineText(this.paint.isUnderlineText());
            ds.setTypeface(this.paint.getTypeface());
            ds.setColor(this.paint.getColor());
        }
    }
}
