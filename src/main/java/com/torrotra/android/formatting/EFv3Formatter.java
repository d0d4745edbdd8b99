/*
 * Highlights matches from an EF response in the message text. apply filters the response's results
 * by status and by the caller's predicate, then flattens them through the ContactIdFunction
 * transforms down to EFMatch objects. It keeps the matches that pass
 * TextMatchOffsetValidationFilter, caps them at MAX_VALID_MATCH_COUNT, and then applies
 * EFMatchRangePredicate. Each surviving match becomes an overlapping change with no replacement,
 * whose EFSpan color comes from the response's overall result status.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.EFResultStatusPredicate;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.core.api.coreObjects.EFMatch;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.utils.EFUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.google.common.base.Predicate;
import functions.ContactIdFunction;
import predicates.EFResultCallbacks;

public class EFv3Formatter implements MessageFormatter {

    public final @NonNull
    EFResponse response;
    /**
     * Applied to each result after the level 3 status filter, to choose which results contribute
     * matches.
     */
    public final Predicate<EFResultV3> resultFilter;

    public EFv3Formatter(@NonNull EFResponse response, @NonNull Predicate<EFResultV3> resultFilter) {
        this.response = response;
        this.resultFilter = resultFilter;
    }

    @NonNull
    @Override
    public final List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        final List<Change> changes = new ArrayList<>();
        final String editable = formattableMessage.getEditable().toString();
        final EFResponse response = this.response;
        final Predicate<EFResultV3> resultFilter = this.resultFilter;
        // Match offsets refer to a larger text; this is where the editable starts within that
        // text.
        final int keywordStartOffset = formattableMessage.getIndexOffset();
        final int intLength = editable.length();
        // Read once and shared by both status predicates, at levels 3 and 4.
        final EFResultStatus overallResultStatus = response.getOverallResultStatus();

        // Results passing the status and result filters are flattened down to their matches
        FluentIterable nestedList =
                FluentIterable.from(Iterables.filter(
                        Iterables.filter(response.getResults(),
                                new EFResultStatusPredicate(overallResultStatus, 3)),
                        resultFilter)).transform(ContactIdFunction.RESULT_ITEMS);

        // Each result was mapped to a collection of items; concat joins these into a single
        // sequence of items.
        FluentIterable flattenedList = FluentIterable.concat(nestedList);

        // Items pass the same overall status check at level 4 before being expanded into entries.
        FluentIterable nestedMatchList =
                FluentIterable.from(Iterables.filter(flattenedList,
                        new EFResultStatusPredicate(overallResultStatus, 4))).transform(ContactIdFunction.ITEM_ENTRIES);

        FluentIterable filteredMatchCollections =
                FluentIterable.concat(nestedMatchList).transform(ContactIdFunction.ENTRY_CONTENT);

        // Only contents accepted by CONTENT_FILTER contribute, and their matches are flattened
        // into one sequence of EFMatch.
        FluentIterable matches =
                FluentIterable.concat(
                        FluentIterable.from(Iterables.filter(filteredMatchCollections, EFResultCallbacks.CONTENT_FILTER))
                                .transform(ContactIdFunction.CONTENT_MATCHES));

        // Everything up to here is lazy; the work happens when limit(...).toList() below copies
        // the sequence.
        FluentIterable validTextMatchesFlattenedList =
                FluentIterable.from(Iterables.filter(matches,
                        new TextMatchOffsetValidationFilter(keywordStartOffset)));

        // The cap of MAX_VALID_MATCH_COUNT is applied before the range predicate, so fewer than 20
        // changes can result even when more matches exist. The span color is looked up once per
        // match from the app context.
        for (EFMatch match : (Collection<EFMatch>) Collections2.filter(
                validTextMatchesFlattenedList.limit(MAX_VALID_MATCH_COUNT).toList(),
                new EFMatchRangePredicate(intLength, keywordStartOffset))) {
            // For example offset 10 and a match 12 to 15 give start 2, length 3. A start before
            // the offset is clamped to 0, with the length shortened to keep the same end.
            changes.add(Change.createOverlappingChange(
                    new Range(
                            Math.max(
                                    0,
                                    match.getOffsetStart() - formattableMessage.getIndexOffset()),
                            match.getOffsetEnd() - Math.max(match.getOffsetStart(), formattableMessage.getIndexOffset())),
                    null,
                    new EFSpan(
                            EFUtil.getTextColor(
                                    BaseApp.getContext(),
                                    this.response.getOverallResultStatus()))));
        }

        return changes;
    }

    @NonNull
    @Override
    public final List<Class> getSpanObjectClasses() {
        // Returns no classes, so EFSpan is not among the span types this formatter declares.
        return Collections.emptyList();
    }

    /**
     * Keeps only non-null matches whose start is non-negative, whose start is strictly before the
     * end, and whose end is at or after the offset. With offset 10, a match at 2..5 is dropped,
     * while 8..15 is kept and later clamped to start 0 with length 5.
     */
    public static class TextMatchOffsetValidationFilter implements Predicate<EFMatch> {
        public final int indexOffset;

        /**
         * Private, so only the outer class builds it, using the message's offset.
         */
        private TextMatchOffsetValidationFilter(int indexOffset) {
            this.indexOffset = indexOffset;
        }

        @Override
        public boolean apply(@Nullable EFMatch match) {
            // An end exactly equal to indexOffset passes here, and after clamping it gives a
            // zero-length range.
            return match != null
                    && match.getOffsetStart() >= 0
                    && match.getOffsetStart() < match.getOffsetEnd()
                    && match.getOffsetEnd() >= indexOffset;
        }
    }

    /**
     * Upper bound on the matches taken in each apply call.
     */
    private static final int MAX_VALID_MATCH_COUNT = 20;
}
