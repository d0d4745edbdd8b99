/*
 * Pages toward the end of the list. With 50 items, last visible position 40 triggers a load (50 <=
 * 50) but 39 does not. The indicator shows when the final item is visible.
 */
package com.torrotra.android.views.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public class OnInfiniteScrollListener extends BaseOnInfiniteScrollListener {

    public OnInfiniteScrollListener(
            @NonNull LinearLayoutManager layoutManager,
            @NonNull OnLoadMoreListener loadMoreListener) {
        super(layoutManager, loadMoreListener);
    }

    @Override
    public boolean shouldLoadNextItems() {
        return getItemCount() <= findLastVisibleItemPosition() + VISIBLE_THRESHOLD;
    }

    @Override
    public boolean shouldShowLoading() {
        return findLastVisibleItemPosition() == getItemCount() - 1;
    }
}
