package com.torrotra.android.utils;

import android.text.SpannableStringBuilder;
import android.util.LruCache;

/*
 This cache stores a formatted spanned string builder per key.
 */
public enum FormattedMessageCache {

    INSTANCE;

    /**
     * Holds at most 100 builders and evicts the least recently used. Every caller gets the same
     * builder instance.
     */
    private LruCache<String, SpannableStringBuilder> mCache = new LruCache<>(100);

    public SpannableStringBuilder get(String key) {
        return mCache.get(key);
    }

    public void put(String key, SpannableStringBuilder builder) {
        mCache.put(key, builder);
    }
}
