/*
 * Hands the string from removeClickableSpans to EmojizerUtils.emojize and returns its emoji
 * changes as they are, declaring no span classes of its own.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import com.torrotra.android.emoji.EmojizerUtils;

import java.util.Collections;
import java.util.List;

public class EmojifierFormatter extends StyleFormatterBase implements MessageFormatter {
    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        return EmojizerUtils.emojize(removeClickableSpans(formattableMessage.getEditable())).getEmojiChanges();
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }
}
