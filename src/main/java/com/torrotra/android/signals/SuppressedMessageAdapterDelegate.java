/*
 * Shows message details whose message is marked suppressed as a fixed row inside a delegating
 * RecyclerView adapter. isForViewTypeInternal selects the items, onCreateViewHolder inflates the
 * row layout, and onBindViewHolder forwards to a holder bind that sets nothing.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SuppressedMessageAdapterDelegate
extends RecyclerViewAdapterDelegate<MessageDetail, SuppressedMessageAdapterDelegate.SuppressedMessageViewHolder> {

    public static class SuppressedMessageViewHolder
    extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {

        public SuppressedMessageViewHolder(View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        // The suppressed row has fixed content; nothing to bind.
        @Override
        public void bindViewHolder(@NonNull Context context,
            @NonNull MessageDetail item, @Nullable Bundle diffPayload) {
        }
    }

    public SuppressedMessageAdapterDelegate() {
        // Gives the base class the item type and holder class that this delegate handles.
        super(MessageDetail.class, SuppressedMessageViewHolder.class);
    }

    @Override
    public boolean
    isForViewTypeInternal(@NonNull MessageDetail item) {
        // Claims an item only when its message's suppressed flag is set; other messages are not
        // taken by this delegate.
        return item.getMessage().suppressed;
    }


    @Override
    public void onBindViewHolder(@NonNull Context context,
        int position, @NonNull MessageDetail item, @NonNull SuppressedMessageViewHolder viewHolder) {
        // A null payload asks for a full bind, which here changes nothing.
        viewHolder.bindViewHolder(context, item, null);
    }

    @Override
    public @NonNull SuppressedMessageViewHolder
    onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // The parent supplies layout parameters, but the row is not attached, because RecyclerView
        // attaches rows itself.
        View itemView = inflater.inflate(
            R.layout.signal_suppressed_message_row, parent, false);
        // The holder is built with no click listener, whatever listener the caller passes in.
        return new SuppressedMessageViewHolder(itemView, null);
    }
}
