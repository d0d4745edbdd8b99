package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges of sorted lists whose entries are matched by an {@link EqualityHashComparator}. Every
 * method returns a new list and leaves its arguments untouched.
 */
public final class ListUtils {

    /** Equality and hash of list entries, independent of the entries' own equals/hashCode. */
    public interface EqualityHashComparator<T> {
        boolean equals(T lhs, T rhs);

        int hashCode(T item);
    }

    public interface Filter<T> {
        boolean shouldBeFilteredOut(T item);
    }

    /** The range a fresh page of content covers: old entries in it that the page lacks are gone. */
    public interface UpdateRangeContext<T> {
        boolean isInUpdateRange(T item);
    }

    /**
     * Adds the entry, replacing any entry equal to it, and sorts the result.
     */
    @NonNull
    public static <T> List<T> mergeNewEntry(@NonNull List<T> list, @NonNull T entry,
            @NonNull Comparator<? super T> orderComparator,
            @NonNull EqualityHashComparator<? super T> equalityComparator) {
        return mergeNewContent(list, Collections.singletonList(entry), orderComparator, equalityComparator, null);
    }

    @NonNull
    public static <T> List<T> mergeNewContent(@NonNull List<T> list, @NonNull List<T> newContent,
            @NonNull Comparator<? super T> orderComparator,
            @NonNull EqualityHashComparator<? super T> equalityComparator) {
        return mergeNewContent(list, newContent, orderComparator, equalityComparator, null);
    }

    /**
     * Joins both lists, the new entries replacing equal old ones, and sorts the result. With an
     * update range, old entries inside it that the new content does not hold are dropped.
     */
    @NonNull
    public static <T> List<T> mergeNewContent(@NonNull List<T> list, @NonNull List<T> newContent,
            @NonNull Comparator<? super T> orderComparator,
            @NonNull EqualityHashComparator<? super T> equalityComparator,
            @Nullable UpdateRangeContext<? super T> updateRangeContext) {
        Map<Key<T>, T> merged = new LinkedHashMap<>();
        for (T item : list) {
            if (updateRangeContext == null || !updateRangeContext.isInUpdateRange(item)) {
                merged.put(new Key<T>(item, equalityComparator), item);
            }
        }
        for (T item : newContent) {
            merged.put(new Key<T>(item, equalityComparator), item);
        }
        List<T> result = new ArrayList<>(merged.values());
        Collections.sort(result, orderComparator);
        return result;
    }

    /**
     * Returns the entries the filter keeps, in their order.
     */
    @NonNull
    public static <T> List<T> filterElements(@NonNull List<T> list, @NonNull Filter<? super T> filter) {
        List<T> result = new ArrayList<>(list.size());
        for (T item : list) {
            if (!filter.shouldBeFilteredOut(item)) {
                result.add(item);
            }
        }
        return result;
    }

    private static final class Key<T> {
        final T item;
        final EqualityHashComparator<? super T> comparator;

        Key(T item, EqualityHashComparator<? super T> comparator) {
            this.item = item;
            this.comparator = comparator;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && comparator.equals(item, ((Key<T>) other).item);
        }

        @Override
        public int hashCode() {
            return comparator.hashCode(item);
        }
    }
}
