/*
 * Base class for styles marked by the same delimiter on both sides. Subclasses supply the span,
 * the delimiter and a regex whose whole match includes both delimiters. apply turns each match
 * into three changes: an overlapping style run over the whole match and two non-overlapping empty
 * replacements that remove the delimiters.
 */
package com.torrotra.android.formatting;

import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DelimitedStyleFormatter extends StyleFormatterBase implements MessageFormatter {

    abstract public StyleSpan styleSpan();

    abstract public String delimiterPattern();

    abstract public String delimiter();

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        String editable = removeClickableSpans(formattableMessage.getEditable());

        Matcher matcher = Pattern.compile(delimiterPattern()).matcher(editable);

        // For "**hi**" at 0 with delimiter "**", the changes are a style run over 0..6 plus
        // removals of 0..2 and 4..6. The run is overlapping because it covers the same characters
        // as the removals.
        while (matcher.find()) {
            // A fresh span is made for each match; setting one span object a second time on
            // Android text moves it instead of adding a second run.
            StyleSpan styleSpan = styleSpan();
            // The delimiter length must equal the text each delimiter in the pattern matches, or
            // the removals will cut the wrong characters.
            String localDelimiter = delimiter();

            //add style run
            changes.add(Change.createOverlappingChange(
                    new Range(matcher.start(), matcher.end() - matcher.start()),
                    null,
                    styleSpan)
            );

            //change start delimiters to nothing
            changes.add(Change.createNonOverlappingChange(
                    new Range(matcher.start(), localDelimiter.length()),
                    "",
                    null)
            );
            //change end delimiters to nothing
            changes.add(Change.createNonOverlappingChange(
                    new Range(matcher.end() - localDelimiter.length(), localDelimiter.length()),
                    "",
                    null)
            );
        }

        return changes;
    }
}
