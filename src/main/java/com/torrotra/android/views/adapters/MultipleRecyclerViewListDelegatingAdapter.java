package com.torrotra.android.views.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.CollectionUtils;

import java.util.List;

/**
 * {@link RecyclerViewBaseAdapter} implementation that delegates creation of {@link ViewHolder}s to a
 * list of {@link RecyclerViewAdapterDelegate}s.
 *
 * <p>The view type of an item is the index of the first delegate in the list that handles it, or
 * {@code -1} if no delegate handles it.</p>
 */
public final class MultipleRecyclerViewListDelegatingAdapter<T>
    extends BaseRecyclerViewListDelegatingAdapter<T> {
    /** The delegates used for this adapter. */
    @NonNull
    public final List<RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>>
        delegates;

    /**
     * Stores a view type together with its corresponding {@link RecyclerViewAdapterDelegate}.
     */
    public static class ViewTypeWrapper<T> {
        /** See {@link #getItemViewType(int)}. */
        public final int viewType;
        /**
         * The {@link RecyclerViewAdapterDelegate} able to generate and bind the item.
         */
        @NonNull
        public final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>
            delegate;

        /** Returns a new instance of this class. */
        public ViewTypeWrapper(int viewType, @NonNull
            RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> delegate) {
            this.viewType = viewType;
            this.delegate = delegate;
        }
    }

    public MultipleRecyclerViewListDelegatingAdapter(@NonNull Context context,
                                                     @Nullable List<RecyclerViewAdapterDelegate
                                                         <? extends T,
                                                             ? extends ViewHolder<? extends T>>>
                                                         delegates) {
        super(context);
        this.delegates = CollectionUtils.nullToEmpty(delegates);
    }

    /**
     * Determines the {@link RecyclerViewAdapterDelegate delegate} to use for the given {@code
     * position} in association to {@link #delegates}. The wrapper returned can then be used for
     * methods such as {@link #getDelegateForType(int)}.
     */
    @Nullable
    public final ViewTypeWrapper<? extends T> getViewTypeWrapper(int position) {
        // The first delegate that accepts the item wins, so list order sets priority. An
        // out-of-range position gives a null item, which no delegate accepts, so the result is
        // null.
        final T item = getItem(position);
        for (int i = 0; i < delegates.size(); i++) {
            final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>> delegate =
                delegates.get(i);
            if (delegate.isForViewType(item)) {
                // The view type is the delegate's index, so a match on the third delegate gives
                // view type 2. A new wrapper is allocated on every call.
                return new ViewTypeWrapper<>(i, delegate);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>
        getDelegateForPosition(int position) {
        final ViewTypeWrapper<? extends T> wrapper = getViewTypeWrapper(position);
        if (wrapper == null) {
            return null;
        }
        return wrapper.delegate;
    }

    @Nullable
    @Override
    public final RecyclerViewAdapterDelegate<? extends T, ? extends ViewHolder<? extends T>>
        getDelegateForType(int viewType) {
        // -1 means no delegate, as returned by getItemViewType. Any other value indexes delegates
        // directly, so it must come from getItemViewType on the same delegate list.
        if (viewType == -1) {
            return null;
        }
        return delegates.get(viewType);
    }

    @Override
    public final int getItemViewType(int position) {
        final ViewTypeWrapper<? extends T> wrapper = getViewTypeWrapper(position);
        if (wrapper == null) {
            // With -1 as the view type, onCreateViewHolder returns null for this item.
            return -1;
        }
        return wrapper.viewType;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The delegate is looked up again from the position, not from the holder's view type.
        // Binding is skipped when there is no delegate or the position is out of range.
        final RecyclerViewAdapterDelegate delegate = getDelegateForPosition(position);
        final T item = getItem(position);
        if (delegate == null || item == null) {
            return;
        }
        //noinspection unchecked
        delegate.onBindViewHolderCast(getContext(), position, item, holder);
    }
}
