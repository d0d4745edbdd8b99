/*
 * Collapses each pair of newlines in a message into one newline. It searches a copy of the text in
 * which clickable spans are blanked out, so breaks inside links are left alone. Each pair found
 * becomes a non-overlapping change to "\n" with no span.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParagraphReplacerFormatter extends StyleFormatterBase implements MessageFormatter {

    public Pattern paragraphPattern = Pattern.compile("\n\n");

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        final List<Change> changeList = new ArrayList<>();
        String originalText = removeClickableSpans(formattableMessage.getEditable());
        // The matcher resumes after each match, so "\n\n\n\n" yields pairs at 0 and 2, while
        // "\n\n\n" yields one pair and keeps the third newline.
        Matcher paragraphMatcher = paragraphPattern.matcher(originalText);
        while (paragraphMatcher.find()) {
            changeList.add(Change.createNonOverlappingChange(
                    new Range(paragraphMatcher.start(0), paragraphMatcher.end(0) - paragraphMatcher.start(0)),
                    "\n",
                    null
            ));
        }
        return changeList;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
