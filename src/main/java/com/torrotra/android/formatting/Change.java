package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class Change {
    @NonNull
    public final Range range;
    /**
     * Style-only changes from DelimitedStyleFormatter and EFv3Formatter pass null here, while
     * delimiter removal passes "", so the two cases stay distinct values.
     */
    @Nullable
    public final String replacement;
    @Nullable
    public final Object span;

    /**
     * Set by the overlapping factory, e.g. for a bold run that covers the same characters as the
     * removal of its own delimiters.
     */
    public final boolean canOverlap;

    @NonNull
    public static Change createNonOverlappingChange(
            @NonNull Range range,
            @Nullable String replacement,
            @Nullable Object span) {
        return new Change(range, replacement, span, false);
    }

    @NonNull
    public static Change createOverlappingChange(
            @NonNull Range range,
            @Nullable String replacement,
            @Nullable Object span) {
        return new Change(range, replacement, span, true);
    }

    public Change(@NonNull Range range,
                   @Nullable String replacement,
                   @Nullable Object span,
                   boolean canOverlap) {
        this.range = range;
        this.replacement = replacement;
        this.span = span;
        this.canOverlap = canOverlap;
    }

    @NonNull
    public Range getRange() {
        return range;
    }

    @Nullable
    public String getReplacement() {
        return replacement;
    }

    @Nullable
    public Object getSpan() {
        return span;
    }

    public boolean isCanOverlap() {
        return canOverlap;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Change change = (Change) o;
        // range is non-null by contract and is compared directly. The nullable replacement and
        // span go through Objects.equals, so two nulls count as equal.
        return canOverlap == change.canOverlap &&
                range.equals(change.range) &&
                Objects.equals(replacement, change.replacement) &&
                Objects.equals(span, change.span);
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, replacement, span, canOverlap);
    }
}
