/*
 * Marks every run of line breaks in a message with a span that renders as one paragraph break.
 * Each run of CRLF, CR or LF characters becomes an overlapping change with no replacement text.
 * The change carries an InternalParagraphInputSpan, whose replaceSpan returns a fixed double
 * newline. getSpanObjectClasses reports that span type.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParagraphInputFormatter implements MessageFormatter {

    @VisibleForTesting
    public static final String PARAGRAPH_REPLACEMENT = "\n\n";

    /**
     * One or more breaks of any style in a row form one match, so "a\r\n\r\nb" gives a single run
     * at 1 with length 4.
     */
    public final Pattern paragraphPattern = Pattern.compile("((?:\\r\\n|\\r|\\n)+)");

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        final List<Change> changeList = new ArrayList<>();
        Matcher paragraphMatcher = paragraphPattern.matcher(formattableMessage.getEditable().toString());
        while (paragraphMatcher.find()) {
            changeList.add(Change.createOverlappingChange(
                    new Range(paragraphMatcher.start(1), paragraphMatcher.end(1) - paragraphMatcher.start(1)),
                    null,
                    new InternalParagraphInputSpan()
            ));
        }
        return changeList;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.singletonList(InternalParagraphInputSpan.class);
    }

    public static class InternalParagraphInputSpan implements FormattingReplacerSpan {
        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence text) {
            // The incoming text is ignored, so a single "\n" and a run of four breaks both become
            // exactly two newlines.
            return PARAGRAPH_REPLACEMENT;
        }
    }
}
