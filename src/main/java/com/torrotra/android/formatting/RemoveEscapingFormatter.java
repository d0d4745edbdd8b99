/*
 * Removes the backslash in front of the characters *, -, _, + and `, so that an escaped marker
 * shows as a plain character. Each match becomes a non-overlapping change of length 1 at the
 * backslash, replaced with an empty string. Text inside clickable spans is blanked out before the
 * search, so escapes within links are kept.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoveEscapingFormatter extends StyleFormatterBase implements MessageFormatter {

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {

        final List<Change> changes = new ArrayList<>();
        String originalText = removeClickableSpans(formattableMessage.getEditable());

        final Matcher matcher = Pattern.compile("\\\\[\\*\\-\\_\\+\\`]").matcher(originalText);
        while (matcher.find()) {
            final Range range = new Range(matcher.start(), matcher.end() - matcher.start());
            // Only the backslash is covered, so "\*bold" becomes "*bold" and the escaped character
            // stays in place.
            final Range outerRange = new Range(range.getStart(), 1);
            changes.add(Change.createNonOverlappingChange(
                    outerRange,
                    "",
                    null
            ));
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
