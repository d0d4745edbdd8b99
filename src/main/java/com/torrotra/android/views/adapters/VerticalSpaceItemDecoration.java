package com.torrotra.android.views.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.ItemDecoration} implementation to be used to add
 * vertical spacing below each item in a {@link RecyclerView}.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    /**
     * Creates a new {@link VerticalSpaceItemDecoration}.
     * @param spacing The size (in pixels) of the space to add below every view in the list.
     */
    public VerticalSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
        @NonNull Rect outRect,
        @NonNull View view,
        @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets space below it and the first
        // gets none above.
        outRect.bottom = spacing;
    }
}
