/*
 * Links web URLs in a message by plugging URL-specific matching and change building into
 * LinkFormatter. getMatches finds URL entities with EntityWebUrlMatcher. toChange turns each
 * entity's first range into a non-overlapping change that shows the entity's text. The span behind
 * that text holds the expanded URL. UrlClickableSpan forwards taps and long taps with that URL to
 * an optional listener.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.entity.EntityWebUrlMatcher;

import java.util.List;

public class UrlFormatter extends LinkFormatter {

    @Nullable
    public final UrlClickListener clickListener;

    public interface UrlClickListener {

        @SuppressWarnings("EmptyMethod")
        default void onUrlClick(@NonNull String url) {

        }

        @SuppressWarnings("EmptyMethod")
        default void onUrlLongClick(@NonNull String url) {

        }
    }

    public UrlFormatter(@Nullable UrlClickListener clickListener) {
        this(null, clickListener);
    }

    public UrlFormatter(@Nullable TextPaint textPaint, @Nullable UrlClickListener clickListener) {
        super(textPaint);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public List<Entity> getMatches(@NonNull String message) {
        return EntityWebUrlMatcher.getMatches(message);
    }

    @Nullable
    @Override
    public Change toChange(@NonNull Entity entity) {
        // An entity with no first range gives no change (null), so it is left unlinked.
        final Range range = entity.getRange(0);
        if (range == null) {
            return null;
        }
        // The shown text is entity.text while clicks receive entity.expandedUrl, so the label and
        // target may differ.
        return Change.createNonOverlappingChange(
                range,
                entity.text,
                new UrlClickableSpan(entity.expandedUrl, clickListener, textPaint)
        );
    }

    public static class UrlClickableSpan extends BaseClickableSpan {

        @NonNull
        public final String url;

        @Nullable
        public final UrlClickListener clickListener;

        public UrlClickableSpan(@NonNull String url,
                                @Nullable UrlClickListener clickListener,
                                @Nullable TextPaint textPaint) {
            super(textPaint);
            this.url = url;
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (clickListener != null) {
                clickListener.onUrlClick(url);
            }
        }

        @Override
        public void onLongClick(@NonNull View widget) {
            if (clickListener != null) {
                clickListener.onUrlLongClick(url);
            }
        }
    }
}
