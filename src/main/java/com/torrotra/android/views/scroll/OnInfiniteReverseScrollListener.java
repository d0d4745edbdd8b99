/*
 * Pages toward the start of the list. It loads when the first visible position is 10 or lower,
 * e.g. position 8 triggers a load and 11 does not. The indicator shows only at position 0.
 */
package com.torrotra.android.views.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public class OnInfiniteReverseScrollListener extends BaseOnInfiniteScrollListener {

    public OnInfiniteReverseScrollListener(
            @NonNull LinearLayoutManager layoutManager,
            @NonNull OnLoadMoreListener loadMoreListener) {
        super(layoutManager, loadMoreListener);
    }

    @Override
    public boolean shouldLoadNextItems() {
        return findFirstVisibleItemPosition() <= VISIBLE_THRESHOLD;
    }

    @Override
    public boolean shouldShowLoading() {
        return findFirstVisibleItemPosition() == 0;
    }
}
