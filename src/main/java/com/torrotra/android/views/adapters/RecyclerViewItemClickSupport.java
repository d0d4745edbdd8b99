/*
 * Adds item click and long-click callbacks to a RecyclerView by setting listeners on each child
 * view as it attaches to the window, and reporting the clicked view's adapter position. One
 * instance is stored as a tag on the RecyclerView, so addTo reuses it and removeFrom detaches it.
 * The callbacks are read at attach time, so they should be set before children attach; children
 * already on screen get listeners only after they are attached again.
 */
package com.torrotra.android.views.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;

/**
 * A decorator class for RecyclerView that adds
 * {@link OnItemClickListener} and
 * {@link OnItemLongClickListener} functionality.
 */
public class RecyclerViewItemClickSupport {

    public final RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getChildViewHolder requires v to be a direct child of recyclerView, which holds
                // for views wired by the attach listener below. The adapter position can be
                // RecyclerView.NO_POSITION while adapter updates are still pending.
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemClicked(
                        recyclerView, holder.getAdapterPosition(), v
                );
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // A true result marks the long click as consumed; the false fallback lets the
                // event continue to other handlers.
                return itemLongClickListener.onItemLongClicked(
                        recyclerView, holder.getAdapterPosition(), v
                );
            }
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener childAttachStateListener =
        new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each listener is set only if its callback is non-null when the child attaches.
                // Clearing a callback later leaves the view handlers in place; they then end at
                // the null checks above.
                if (itemClickListener != null) {
                    view.setOnClickListener(clickListener);
                }
                if (itemLongClickListener != null) {
                    view.setOnLongClickListener(longClickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        };

    public RecyclerViewItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // addTo and removeFrom find this instance through this tag.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachStateListener);
    }

    public static RecyclerViewItemClickSupport addTo(RecyclerView recyclerView) {
        // Reusing the tagged instance keeps repeated addTo calls from registering a second attach
        // listener.
        RecyclerViewItemClickSupport support =
            (RecyclerViewItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new RecyclerViewItemClickSupport(recyclerView);
        }
        return support;
    }

    public static RecyclerViewItemClickSupport removeFrom(RecyclerView recyclerView) {
        RecyclerViewItemClickSupport support =
            (RecyclerViewItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support != null) {
            // Listeners already set on attached children stay in place and keep reading this
            // instance's callback fields.
            recyclerView.removeOnChildAttachStateChangeListener(support.childAttachStateListener);
            recyclerView.setTag(R.id.item_click_support, null);
        }
        return support;
    }

    public RecyclerViewItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public RecyclerViewItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        return this;
    }

    /**
     * Interface to handle item click
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    /**
     * Interface to handle long item click
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View view);
    }

}
