/*
 * Shows one plain text option in a row's action_text_view; the click listener is passed on to the
 * base view holder.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

class StackedOptionsViewHolder extends RecyclerViewBaseAdapter.ViewHolder<CharSequence> {

    @NonNull
    public final TextView textView;

    public StackedOptionsViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        super(itemView, listener);
        textView = itemView.findViewById(R.id.action_text_view);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull CharSequence item, @Nullable Bundle savedInstanceState) {
        // The CharSequence is set as it is, so any spans it carries are shown.
        textView.setText(item);
    }
}
