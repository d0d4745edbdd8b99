package com.torrotra.android.search;

import androidx.annotation.NonNull;

/**
 * Implemented by each global search tab. The activity casts the selected tab fragment to this
 * type.
 */
public interface ISearchable
{
    /**
     * Adjusts internal state with a search query.
     *
     * @param query user search query.
     */
    public void submitQuery(@NonNull String query);
}
