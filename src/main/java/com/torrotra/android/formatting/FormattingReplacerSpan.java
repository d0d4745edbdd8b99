package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

/**
 * Implement on a span in order to control output when parsed.
 */
public interface FormattingReplacerSpan {
    /**
     * Return new output for the text position occupied by this span.
     * @param replacementCharSequence current replacement text for this span (if any.)
     * @return new text to replacement range occupied by this span.
     */
    @NonNull CharSequence replaceSpan(@NonNull CharSequence replacementCharSequence);
}
