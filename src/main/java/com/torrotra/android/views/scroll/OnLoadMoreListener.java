package com.torrotra.android.views.scroll;

/**
 * Defines a generic handling of an action that is triggered when a {@link RecyclerView} user scrolls to
 * down
 */
public interface OnLoadMoreListener {

    /**
     * Defines what is handled when a {@link RecyclerView} user scrolls to down and needs to get
     * next items
     *
     * @param lastItemPos number of items currently in the adapter
     */
    void onLoadMore(int lastItemPos);

    /**
     * Called when loading a new {@link RecyclerView} item is in progress
     */
    default void showLoading() {
    }

    /**
     * Called when loading a new {@link RecyclerView} item has finished
     */
    default void hideLoading() {
    }
}
