/*
 * Marks each run of line breaks that is not a lone "\n" with a span whose replacement is "\n", and
 * can add an empty span after a run. The changes carry no text replacement, so formatting leaves
 * the text unchanged. The spans only take effect when MessageFormatterChain.deformat swaps each
 * FormattingReplacerSpan for its replacement.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatter that normalizes the new lines on a message.
 */
public class NormalizeNewLinesFormatter implements MessageFormatter {

    /**
     * Replacer span holding a fixed string that deformat puts in place of the spanned text,
     * whatever that text is.
     */
    public static class InternalNewLinesNormalizerSpan implements FormattingReplacerSpan {

        public String replacement;

        public InternalNewLinesNormalizerSpan(String replacement) {
            this.replacement = replacement;
        }

        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence text) {
            return replacement;
        }
    }

    public static final String NEW_LINE_CHARACTERS = "";
    public static final String NEW_LINE_REGEX = "";

    /**
     * Matches a maximal run of any mix of "\r\n", "\r" and "\n".
     */
    public static final Pattern newLinePattern = Pattern.compile("(\\r\\n|\\r|\\n)+");

    // matched against the rest of the text after each new line match
    public static final Pattern remainderPattern = Pattern.compile("");

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        final List<Change> changes = new ArrayList<>();

        final Matcher matcher = newLinePattern.matcher(formattableMessage.getEditable().toString());
        while (matcher.find()) {
            // A lone "\n" is already normal and gets no span. A run such as "\r\n" or "\n\n" does,
            // so on deformat "a\r\n\r\nb" becomes "a\nb".
            if (!matcher.group().equals("\n")) {
                changes.add(Change.createOverlappingChange(
                        new Range(matcher.start(), matcher.end() - matcher.start()),
                        null,
                        new InternalNewLinesNormalizerSpan("\n"))
                );
            }
            // The text after the run is matched against remainderPattern. On a hit, a zero-length
            // change at the run's end adds a span with an empty replacement. The editable is
            // converted to a string again on every iteration.
            int nextIndex = matcher.end();
            final Matcher remainderMatcher = remainderPattern.matcher(
                    formattableMessage.getEditable().toString().substring(nextIndex)
            );
            if (remainderMatcher.find()) {
                changes.add(Change.createOverlappingChange(
                        new Range(matcher.end(), 0),
                        null,
                        new InternalNewLinesNormalizerSpan("")));
            }
        }
        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        // Declared so the chain removes earlier normalizer spans before it adds fresh ones.
        return Collections.singletonList(InternalNewLinesNormalizerSpan.class);
    }
}
