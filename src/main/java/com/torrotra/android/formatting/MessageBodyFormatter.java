/*
 * Replaces the whole message text with one cleaned-up copy of itself, or with the fallback body
 * when the text is empty. presentationMLChain runs it first, so later formatters see the cleaned
 * text.
 */
package com.torrotra.android.formatting;

import android.text.Editable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Formatter that cleans up the whole message body, or replaces it with a fallback body when it is empty.
 */
public class MessageBodyFormatter implements MessageFormatter {

    @NonNull
    public final String fallbackBody;

    public MessageBodyFormatter(@NonNull String fallbackBody) {
        this.fallbackBody = fallbackBody;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        Editable editable = formattableMessage.getEditable();
        // The change covers the full text. For empty text it is the zero-length range at 0 and
        // carries the fallback body.
        Range range = new Range(0, editable.length());
        String bodyString = editable.toString();

        // Order matters. Tabs are removed, runs of spaces collapse to one, and the whole word
        // "table", "---\n" lines, triple backticks and the fixed phrase are removed. A space right
        // after a newline is dropped, and three or more newlines shrink to a single newline.
        // Spaces are collapsed a second time because removals leave their neighbours' spaces
        // behind: "a table b" becomes "a  b" and then "a b".
        String replacement = StringUtils.isEmpty(bodyString) ? fallbackBody : bodyString
                .replaceAll("\t", "")
                .replaceAll("  +", " ")
                .replaceAll("\\btable\\b", "")
                .replaceAll("---\n", "")
                .replaceAll("\n ", "\n")
                .replaceAll("\n\n\n+", "\n")
                .replaceAll("", "")
                .replaceAll("```", "")
                .replace("(log into desktop client to answer):", "")
                .replaceAll("  +", " ")
                .trim();

        changes.add(Change.createOverlappingChange(range, replacement, null));
        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
