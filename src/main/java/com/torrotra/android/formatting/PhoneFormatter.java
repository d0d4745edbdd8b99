/*
 * Finds phone numbers with Linkify.PHONE_NUMBERS and turns each into a non-overlapping change
 * carrying a clickable span. The search runs on a plain SpannableString copy, so the message's own
 * spans are not touched. A number written as a backslash followed by '+' has its range widened to
 * take in the backslash. Its replacement text is the number alone, which drops the escape.
 * PhoneClickableSpan first lets the app's auto-link manager handle a click and falls back to the
 * listener.
 */
package com.torrotra.android.formatting;

import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.framework.IAutoLinkManager;

import java.net.IDN;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneFormatter implements MessageFormatter {

    @Nullable
    public final PhoneClickListener clickListener;

    @Nullable
    public final TextPaint textPaint;

    public interface PhoneClickListener {

        @SuppressWarnings("EmptyMethod")
        default void onPhoneClick(@NonNull String phoneNumberUri) {

        }
    }

    public PhoneFormatter(@Nullable PhoneClickListener clickListener) {
        this(null, clickListener);
    }

    public PhoneFormatter(@Nullable TextPaint textPaint,
                          @Nullable PhoneClickListener clickListener) {
        this.textPaint = textPaint;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {

        final List<Change> changes = new ArrayList<>();
        final SpannableString spannable = new SpannableString(formattableMessage.getEditable().toString());
        Linkify.addLinks(spannable, Linkify.PHONE_NUMBERS);

        final URLSpan[] spans = spannable.getSpans(0, spannable.length() - 1, URLSpan.class);
        for (URLSpan span : spans) {
            final String url = span.getURL();
            // The span's URL, passed through IDN.toASCII, becomes the URL of the clickable span.
            final String hostName = IDN.toASCII(url);

            String prefix = null;
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            char firstChar = spannable.charAt(start);
            // Example: a number spanning 6 to 16 that starts with '+' after a backslash at 5 gets
            // a range of 5 with length 11. Its replacement is the ten characters from 6 to 16. Any
            // other number keeps its range and a null replacement.
            if (firstChar == '+' && start > 0) {
                char previousChar = spannable.charAt(start - 1);
                if (previousChar == '\\') {
                    prefix = spannable.subSequence(start, end).toString();
                    start--;
                }
            }

            changes.add(Change.createNonOverlappingChange(
                    new Range(start, end - start),
                    prefix,
                    hostName != null ? new PhoneClickableSpan(hostName, clickListener, textPaint, BaseApp.getCoreComponentFactory().getAutoLinkManager()) : null
            ));
        }
        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }

    public static class PhoneClickableSpan extends URLSpan {

        @NonNull
        public final String url;

        @Nullable
        public final PhoneClickListener clickListener;

        @Nullable
        public final TextPaint textPaint;

        @NonNull
        public final IAutoLinkManager autoLinkManager;

        public PhoneClickableSpan(@NonNull String url,
                                  @Nullable PhoneClickListener clickListener,
                                  @Nullable TextPaint textPaint,
                                  @NonNull IAutoLinkManager autoLinkManager) {
            super(url);
            this.url = url;
            this.clickListener = clickListener;
            this.textPaint = textPaint;
            this.autoLinkManager = autoLinkManager;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (clickListener != null) {
                final Uri phoneNumberUri = Uri.parse(url);
                if (!autoLinkManager.onPhoneNumberClick(widget.getContext(), phoneNumberUri)) {
                    clickListener.onPhoneClick(url);
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (textPaint != null) {
                ds.setUnderlineText(true);
                ds.setTypeface(textPaint.getTypeface());
                ds.linkColor = textPaint.getColor();
                ds.setColor(textPaint.getColor());
            }
        }
    }
}
