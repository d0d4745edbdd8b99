/*
 * Marks every run of spaces and tabs with a replacer span. The text is not changed while
 * formatting; MessageFormatterChain.deformat later swaps each marked run for one space.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatter that normalizes the spaces on a message, replacing each match of its pattern with a single space.
 */
public class NormalizeSpacesFormatter implements MessageFormatter {

    /**
     * Replacer span that ignores the spanned text and always returns a single space.
     */
    public static class InternalSpaceNormalizerSpan implements FormattingReplacerSpan {

        public InternalSpaceNormalizerSpan() {
        }

        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence text) {
            return " ";
        }
    }

    /**
     * One or more spaces or tabs. A single space also matches, so it gets a span that deformat
     * turns into the same space.
     */
    public static final Pattern spacesPattern = Pattern.compile("[ \\t]+");

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        final List<Change> changes = new ArrayList<>();

        final Matcher matcher = spacesPattern.matcher(formattableMessage.getEditable().toString());
        while (matcher.find()) {
            // For example, in "a \t b" the run " \t " spans 1 to 4 and deformats to " ", giving "a
            // b".
            changes.add(Change.createOverlappingChange(
                    new Range(matcher.start(), matcher.end() - matcher.start()),
                    null,
                    new InternalSpaceNormalizerSpan()
            ));
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        // Listed so the chain strips old normalizer spans first and repeated formatting does not
        // stack them.
        return Collections.singletonList(InternalSpaceNormalizerSpan.class);
    }
}
