/*
 * Accepts a null EFMatch or one whose end offset falls at or before the end of the given range.
 */
package com.torrotra.android.formatting;

import com.google.common.base.Predicate;
import com.torrotra.android.core.api.coreObjects.EFMatch;

public final class EFMatchRangePredicate implements Predicate {

    public final int rangeStart;
    public final int rangeLength;

    public EFMatchRangePredicate(final int rangeStart, final int rangeLength) {
        this.rangeStart = rangeStart;
        this.rangeLength = rangeLength;
    }

    @Override
    public final boolean apply(Object o) {
        final EFMatch efMatch = (EFMatch) o;
        // The start of the match is never checked: with start 10 and length 5, an end of 15 passes
        // and 16 fails.
        return efMatch == null || efMatch.getOffsetEnd() <= rangeStart + rangeLength;
    }
}
