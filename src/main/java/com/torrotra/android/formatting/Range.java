/*
 * Immutable span of text given by a start and a length, with an exclusive end derived from the
 * two. Neither value is checked, so negative or out-of-text values are kept as given. Equality and
 * hashing use both fields.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class Range {

    public final int length;
    public final int start;

    public Range(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public Range(@NonNull Range original) {
        length = original.getLength();
        start = original.getStart();
    }

    public int getLength() {
        return length;
    }

    public int getStart() {
        return start;
    }

    /**
     * Exclusive end: Range(3, 4) covers 3, 4, 5 and 6 and returns 7.
     */
    public int getEnd() {
        return start + length;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        // An exact class check is used, so only another Range with the same start and length is
        // equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final Range range = (Range) obj;

        return length == range.length && start == range.start;
    }

    @Override
    public int hashCode() {
        return Objects.hash(length, start);
    }

    @Override
    public String toString() {
        return "Range{"
                + "length=" + length
                + ", start=" + start
                + ", end=" + getEnd()
                + '}';
    }

    /**
     * A zero-length range marks an insertion point rather than text to replace, as
     * RichDataFormatter uses it.
     */
    public boolean isEmpty() {
        return length == 0;
    }
}
