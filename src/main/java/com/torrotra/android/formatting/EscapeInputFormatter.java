/*
 * Marks every markup character (*, -, _, + and `) so the text can be written back with those
 * characters escaped. apply emits one single-character, non-overlapping change per occurrence that
 * keeps the character and attaches an InternalInputEscapingSpan. That span's replaceSpan prefixes
 * a backslash.
 */
package com.torrotra.android.formatting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscapeInputFormatter extends StyleFormatterBase implements MessageFormatter {

    static public class InternalInputEscapingSpan implements FormattingReplacerSpan {

        @Override
        public @NonNull
        CharSequence replaceSpan(@NonNull CharSequence replacementCharSequence) {
            // Turns "*" into "\*", the escaped form that BoldFormatter's pattern and the bullet
            // pattern step over.
            return TextUtils.concat("\\", replacementCharSequence);
        }
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        String editable = removeClickableSpans(formattableMessage.getEditable());

        Matcher matcher = Pattern.compile("([\\*\\-\\_\\+\\`])").matcher(editable);

        // Each match is one character, so "a*b-c" yields changes (1, 1) and (3, 1).
        while (matcher.find()) {
            int spanStart = matcher.start(0);
            int spanEnd = matcher.end(0);

            changes.add(Change.createNonOverlappingChange(
                    new Range(spanStart, spanEnd - spanStart),
                    matcher.group(),
                    new InternalInputEscapingSpan()
            ));
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.singletonList(InternalInputEscapingSpan.class);
    }
}
