package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks on collections, maps and arrays.
 */
public final class CollectionUtils {

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(@Nullable Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(@Nullable Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(@Nullable Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(@Nullable Object[] array) {
        return !isEmpty(array);
    }

    /**
     * Returns the list itself, or an empty immutable list for null.
     */
    @NonNull
    public static <T> List<T> nullToEmpty(@Nullable List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    /**
     * Copies the strings into an array, in iteration order; for null an empty array.
     */
    @NonNull
    public static String[] toArray(@Nullable Collection<String> collection) {
        return collection != null ? collection.toArray(new String[0]) : new String[0];
    }
}
