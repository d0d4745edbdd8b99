/*
 * Wraps a raw list and exposes each element as a MapParser, by index or through iteration.
 * Elements that are not maps become empty MapParsers instead of throwing.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListParser implements Iterable<MapParser> {

    @NonNull
    public final List list;

    /**
     * A null list becomes an immutable empty list, so size is 0 and iteration yields nothing.
     */
    public ListParser(@Nullable List list) {
        if (list == null) {
            list = Collections.emptyList();
        }
        this.list = list;
    }

    @NonNull
    public static MapParser toMapParser(@NonNull Object object) {
        try {
            // A non-map element throws ClassCastException here, which is logged at debug level and
            // turned into an empty parser.
            Map map = (Map) object;
            return new MapParser(map);
        } catch (ClassCastException e) {
            Log.d(e, "Failed to get MapParser");
            return new MapParser();
        }
    }

    @NonNull
    public MapParser getMapParser(int index) {
        // An out-of-range index still throws from List.get.
        return toMapParser(list.get(index));
    }

    public int size() {
        return list.size();
    }

    @Override
    @NonNull
    public Iterator<MapParser> iterator() {
        return new ListParserIterator(list.iterator());
    }

    public static class ListParserIterator implements Iterator<MapParser> {

        public final Iterator ite;

        public ListParserIterator(Iterator ite) {
            this.ite = ite;
        }

        @Override
        public boolean hasNext() {
            return ite.hasNext();
        }

        @Override
        public MapParser next() {
            // Elements are converted lazily, one per next call; remove is not overridden and keeps
            // the Iterator default.
            return toMapParser(ite.next());
        }
    }
}
