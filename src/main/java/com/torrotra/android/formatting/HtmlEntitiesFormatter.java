/*
 * Finds each "&lt;" and "&gt;" in the message and emits a change that replaces it with "<" or ">",
 * which the chain then writes into the text. Matching runs on a lower-cased copy of the text
 * returned by removeClickableSpans, so "&LT;" matches as well. The formatter declares no span
 * classes, so the chain strips nothing for it before a run.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Formatter to replace html entities on a message, to their representative characters.
 */
public class HtmlEntitiesFormatter extends StyleFormatterBase implements MessageFormatter {

    /**
     * Maps each entity to its character; the map is immutable and static, so every instance reads
     * the same table.
     */
    public static final Map<String, String> htmlEntityReplacements;

    static {
        ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
        builder.put("&lt;", "<");
        builder.put("&gt;", ">");
        htmlEntityReplacements = builder.build();
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage message) {
        String messageString = removeClickableSpans(message.getEditable()).toLowerCase();
        List<Change> changes = new ArrayList<>();
        for (String entity : htmlEntityReplacements.keySet()) {
            int index = messageString.indexOf(entity);
            while (index >= 0) {
                changes.add(Change.createNonOverlappingChange(new Range(index, entity.length()), htmlEntityReplacements.get(entity), null));
                // Searching again from index + 1 records every occurrence. In "&lt;&lt;" the hits
                // are at 0 and 4, and each is a range of length 4 replaced by "<".
                index = messageString.indexOf(entity, index + 1);
            }
        }
        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
