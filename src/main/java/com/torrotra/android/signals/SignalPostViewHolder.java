/*
 * Row holder for signal posts that passes its view and click listener to BaseMessagePostViewHolder
 * without adding behaviour.
 */
package com.torrotra.android.signals;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BaseMessagePostViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SignalPostViewHolder extends BaseMessagePostViewHolder {
    public SignalPostViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }
}
