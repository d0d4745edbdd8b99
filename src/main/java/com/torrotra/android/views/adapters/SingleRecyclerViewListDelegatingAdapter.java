package com.torrotra.android.views.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link RecyclerViewBaseAdapter} implementation that only accepts a single
 * {@link RecyclerViewAdapterDelegate}.
 *
 * <p>This class exists as a simple concrete implementation of {@link
 * BaseRecyclerViewListDelegatingAdapter} for the case where only one type of {@link
 * RecyclerViewAdapterDelegate} is needed; for several, see
 * {@link MultipleRecyclerViewListDelegatingAdapter}.</p>
 */
public class SingleRecyclerViewListDelegatingAdapter<T>
    extends BaseRecyclerViewListDelegatingAdapter<T> {
    @NonNull
    public final RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> delegate;

    public SingleRecyclerViewListDelegatingAdapter(
        @NonNull Context context,
        @NonNull RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> delegate) {
        super(context);
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> getDelegateForPosition(
        int position) {
        // The same delegate serves every position and view type, so the view type value has no
        // effect.
        return delegate;
    }

    @Nullable
    @Override
    public RecyclerViewAdapterDelegate<T, ? extends ViewHolder<T>> getDelegateForType(
        int viewType) {
        return delegate;
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T item = getItem(position);
        if (item == null) {
            return;
        }
        // An out-of-range position skips binding. The item goes to the delegate as T without the
        // dataClass check the multiple-delegate adapter does.
        delegate.onBindViewHolderCastViewHolder(getContext(), position, item, holder);
    }
}
