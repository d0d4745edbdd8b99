/*
 * A LinkFormatter for deep links. getMatches delegates to ConversationDeepLinkMatcher, and
 * toChange turns each matched entity into a non-overlapping change. That change keeps the matched
 * text and attaches a span whose click hands the parsed DeepLink to the listener.
 */
package com.torrotra.android.formatting;

import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.entity.ConversationDeepLinkMatcher;

import java.util.List;

public class DeepLinkFormatter extends LinkFormatter {

    public final @Nullable
    DeepLinkClickListener listener;

    /**
     * The only method has an empty default, so an implementation that does not override it
     * produces clicks that do nothing.
     */
    public interface DeepLinkClickListener {
        default void onDeepLinkClick(@NonNull DeepLink deepLink) {
        }
    }

    public static class DeepLinkClickableSpan extends BaseClickableSpan {

        public final @NonNull
        DeepLink link;
        public final @Nullable DeepLinkClickListener listener;

        public DeepLinkClickableSpan(@NonNull DeepLink link, @Nullable DeepLinkClickListener listener, @Nullable TextPaint textPaint) {
            super(textPaint);
            this.link = link;
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (this.listener != null) {
                this.listener.onDeepLinkClick(this.link);
            }
        }
    }

    public DeepLinkFormatter(@Nullable final TextPaint textPaint, @Nullable DeepLinkClickListener listener) {
        super(textPaint);
        this.listener = listener;
    }

    @Override
    public @NonNull
    List<Entity> getMatches(@NonNull String editable) {
        return ConversationDeepLinkMatcher.getMatches(editable);
    }

    @Override
    public @Nullable
    Change toChange(@NonNull Entity match) {
        // Matches come from the plain string, so the range uses offset 0. A missing range or
        // missing text yields null instead of a change.
        Range range = match.getRange(0);
        if (range == null) {
            return null;
        }
        if (match.text == null) {
            return null;
        }
        DeepLink link = new DeepLink(Uri.parse(match.text));
        // The replacement is the matched text itself, so only the span is new. The Uri is parsed
        // once here, not on every click.
        return Change.createNonOverlappingChange(range, match.text, new DeepLinkClickableSpan(link, this.listener, textPaint));
    }
}
