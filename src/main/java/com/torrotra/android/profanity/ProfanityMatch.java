/*
 * An immutable record of one matched piece of text and its start and end offsets. Equality and
 * hash code both use all three fields, so two matches count as the same only when the text and
 * both offsets agree. This lets duplicates collapse in hash-based collections.
 */
package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ProfanityMatch {
    @NonNull
    public final String text;
    public final int start;
    public final int end;

    public ProfanityMatch(@NonNull String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return this.end;
    }

    public int getStart() {
        return this.start;
    }

    @NonNull
    public String getText() {
        return this.text;
    }

    @Override public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfanityMatch that = (ProfanityMatch) o;
        return start == that.start && end == that.end && text.equals(that.text);
    }

    @Override public int hashCode() {
        return Objects.hash(text, start, end);
    }
}
