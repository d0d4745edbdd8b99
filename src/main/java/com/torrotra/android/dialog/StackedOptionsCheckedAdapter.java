/*
 * Shows OptionsItem rows in a RecyclerView, each bound by a StackedOptionsCheckedViewHolder. It
 * keeps its own copy of the items. It passes itself to every view holder as the click listener, so
 * a row click reaches onItemClick and from there the listener set on the adapter.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class StackedOptionsCheckedAdapter extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<OptionsItem>> implements RecyclerViewBaseAdapter.OnItemClickListener {

    @NonNull
    public final List<OptionsItem> items = new ArrayList<>();

    public StackedOptionsCheckedAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no listener set, clicks are ignored.
        if( getOnItemClickListener() != null ) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    public void setItems(@NonNull List<OptionsItem> newItems) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // don't show until setItems is called again; notifyDataSetChanged then rebinds every row.
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewBaseAdapter.ViewHolder<OptionsItem> holder, int position) {
        // No saved state is passed to the holder.
        holder.bindViewHolder(getContext(), items.get(position), null);
    }

    @NonNull
    @Override
    public RecyclerViewBaseAdapter.ViewHolder<OptionsItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_stacked_options_row, parent, false);
        return new StackedOptionsCheckedViewHolder(view, this);
    }

}
