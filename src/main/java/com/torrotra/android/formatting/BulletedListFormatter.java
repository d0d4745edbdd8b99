/*
 * Finds dash items at the start of the text or after a newline and records a non-overlapping
 * change that puts BULLET_SYMBOL over the leading spaces, the dash and the character after it.
 * Each change carries an InternalBulletSpan, which can turn the bullet back into a dash. Matching
 * runs on the string returned by removeClickableSpans.
 */
package com.torrotra.android.formatting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting for bulleted lists of -dash items
 */
public class BulletedListFormatter extends StyleFormatterBase implements MessageFormatter {

    static public class InternalBulletSpan implements FormattingReplacerSpan {

        @Override
        public @NonNull
        CharSequence replaceSpan(@NonNull CharSequence replacementCharSequence) {
            // Swaps the first character for a dash, e.g. "• " becomes "- ". An empty input is
            // returned unchanged, so subSequence(1, 0) is never reached.
            if (replacementCharSequence.length() > 0) {
                return TextUtils.concat("-",
                        replacementCharSequence.subSequence(1, replacementCharSequence.length()));
            } else {
                return replacementCharSequence;
            }
        }
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        String editable = removeClickableSpans(formattableMessage.getEditable());

        // Leading spaces, a dash and the next character, at the start of the text or of a line
        String pattern = "^( *)(-)(?:\\\\\\-|.)+?|\n( *)(-)(?:\\\\\\-|.)+?";

        Matcher matcher = Pattern
                .compile(pattern)
                .matcher(editable);

        // For "- a\n- b" the first match is 0..2 ("- ") and the second is 3..6, which begins with
        // the newline. A lone "-" at the end of a line never matches, because at least one more
        // character is required.
        while (matcher.find()) {
            int spanStart = matcher.start(0);
            int spanEnd = matcher.end(0);

            // The pattern has no MULTILINE flag, so later lines are reached through their newline.
            // Skipping that newline keeps it outside the range, which gives range (4, 2) in the
            // example above.
            if (editable.substring(spanStart, spanEnd).startsWith("\n")) {
                spanStart++;
            }

            changes.add(Change.createNonOverlappingChange(
                    new Range(spanStart, spanEnd - spanStart),
                    BULLET_SYMBOL,
                    new InternalBulletSpan()
            ));
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.singletonList(InternalBulletSpan.class);
    }

    public static final String BULLET_SYMBOL = "\u2022 ";
}
