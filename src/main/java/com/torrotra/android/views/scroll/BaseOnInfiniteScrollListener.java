/*
 * Drives paging for a RecyclerView with a LinearLayoutManager. On every scroll event it toggles
 * the listener's loading indicator, and when a subclass reports the edge is near, it requests more
 * items once. The loading flag guards against repeated requests. It is set before onLoadMore and
 * stays set until the owner calls onLoadingFinished, so forgetting that call stops any further
 * loads.
 */
package com.torrotra.android.views.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseOnInfiniteScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Number of item positions from the edge at which subclasses start the next load.
     */
    public static final int VISIBLE_THRESHOLD = 10;
    @NonNull
    public final LinearLayoutManager layoutManager;
    @NonNull
    public final OnLoadMoreListener loadMoreListener;
    public boolean loading;

    public BaseOnInfiniteScrollListener(
            @NonNull LinearLayoutManager layoutManager,
            @NonNull OnLoadMoreListener loadMoreListener) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    public int findFirstVisibleItemPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    /**
     * Provides indication about the fact the loading for a {@link RecyclerView} is currently in
     * progress
     *
     * @return {@code true} if loading is in progress, {@code false} otherwise
     */
    public final boolean isLoading() {
        return loading;
    }

    public final void onLoadingFinished() {
        this.loading = false;
    }

    public final void onLoadingStarted() {
        this.loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (shouldShowLoading()) {
            loadMoreListener.showLoading();
        } else {
            loadMoreListener.hideLoading();
        }

        // Setting the flag before calling onLoadMore stops later scroll events from issuing
        // duplicate requests. The argument is the current adapter item count.
        if (!isLoading() && shouldLoadNextItems()) {
            onLoadingStarted();
            loadMoreListener.onLoadMore(getItemCount());
        }
    }

    public abstract boolean shouldShowLoading();

    public abstract boolean shouldLoadNextItems();
}
