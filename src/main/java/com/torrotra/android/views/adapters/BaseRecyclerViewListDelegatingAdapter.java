package com.torrotra.android.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all {@link RecyclerViewBaseAdapter} implementations that use a list of items as
 * a data set. Delegates view holder creation logic to classes that extend {@link
 * RecyclerViewAdapterDelegate}; that class may be used by multiple different
 * {@link RecyclerViewBaseAdapter}s.
 *
 * <p>This class doesn't inform delegates when individual view holders are recycled.</p>
 *
 * <p>This class doesn't dictate whether subclasses should or can use single or multiple
 * delegates. That is handled by its abstract methods, which subclasses implement.</p>
 */
public abstract class BaseRecyclerViewListDelegatingAdapter<T>
    extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder> {
    /** The set of items used as the data source for this adapter. */
    @NonNull
    public final List<T> items = new ArrayList<>();

    public BaseRecyclerViewListDelegatingAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the item associated with the specified position in the list associated with this
     * adapter.
     */
    @Nullable
    public final T getItem(int position) {
        // Out-of-range positions return null instead of throwing. Both onBindViewHolder
        // implementations use this to skip binding.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** Inserts an item to the end of the internal data list. */
    public final void insertItem(@NonNull T item) {
        items.add(item);
        // The item was appended, so its position is the new count minus one. With 4 items after
        // the add, position 3 is reported.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Removes the item associated with the specified position in the list associated with this
     * adapter.
     */
    @Nullable
    public final T removeItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        final T item = items.remove(position);
        // Only the removed position is reported, so RecyclerView updates just that row. This comes
        // after the removal so the item count already matches.
        notifyItemRemoved(position);
        return item;
    }

    /** Changes the adapter's data source without having to recreate the adapter. */
    public final void setItems(@NonNull List<? extends T> newItems) {
        // This is a full replacement followed by a whole-set refresh, so no per-item change
        // animations run.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** Replaces the last item in the data set that equals the given {@code item} and notifies the
     * change. */
    @SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
    public final void updateItem(@NonNull T item) {
        // The scan runs from the end, so when several items are equal only the last one is
        // replaced. If none is equal, nothing changes and nothing is notified. Matching uses the
        // type's equals, so the new item may differ in other content.
        int lastIndex = getItemCount() - 1;
        for (int i = lastIndex; i >= 0; i--) {
            T currentItem = getItem(i);
            if (item.equals(currentItem)) {
                items.set(i, item);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the {@link RecyclerViewAdapterDelegate} that can be used to create the given
     * {@code viewType}.
     */
    @Nullable
    public abstract RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>
        getDelegateForType(int viewType);

    /**
     * Returns the {@link RecyclerViewAdapterDelegate} that can be used to create a view holder for
     * the item at the given {@code position}.
     */
    @Nullable
    public abstract RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>
        getDelegateForPosition(int position);

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public final ViewHolder<? extends T> onCreateViewHolder(@Nullable ViewGroup parent,
                                                            int viewType) {
        // If no delegate exists for the view type, no holder is made. The holder gets the click
        // listener current at creation and keeps it, because its field is final.
        final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> delegate =
            getDelegateForType(viewType);
        if (delegate == null) {
            return null;
        }
        return delegate.onCreateViewHolder(getLayoutInflater(), parent, getOnItemClickListener());
    }
}
