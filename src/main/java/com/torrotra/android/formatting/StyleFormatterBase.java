/*
 * Base for formatters that search a message as plain text but must skip text already covered by
 * clickable spans.
 */
package com.torrotra.android.formatting;

import android.text.Spannable;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

abstract class StyleFormatterBase {

    public StyleFormatterBase() {
    }

    @NonNull
    public String removeClickableSpans(@NonNull Spannable original) {
        String originalText = original.toString();
        final int length = original.length();

        final ClickableSpan[] spans = original.getSpans(0, length, ClickableSpan.class);
        //replacing clickable spans
        for (ClickableSpan clickableSpan : spans) {
            int start = original.getSpanStart(clickableSpan);
            int end = original.getSpanEnd(clickableSpan);
            String replacer = new String(new char[end - start]);
            // The builder is rebuilt from the latest string on each pass, so overlapping spans
            // just blank the same characters again.
            final StringBuilder sb = new StringBuilder(originalText);
            sb.replace(start, end, replacer);
            originalText = sb.toString();
        }

        return originalText;
    }
}
