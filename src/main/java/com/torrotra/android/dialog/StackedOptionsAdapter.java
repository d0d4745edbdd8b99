/*
 * Shows a list of text options in a RecyclerView. setItems replaces the whole list and redraws it.
 * onCreateViewHolder inflates each row from the layout id and gives its holder the adapter itself
 * as click listener, and onBindViewHolder hands each row its text. The adapter then passes each
 * click on to the listener set on it.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the text options of StackedOptionsDialogFragment. Every row uses the layout given to
 * the constructor, and clicks are passed on to the listener set on the adapter.
 */
public class StackedOptionsAdapter extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<CharSequence>> implements RecyclerViewBaseAdapter.OnItemClickListener {

    /**
     * Changing this list directly skips notifyDataSetChanged, so the shown rows would not follow;
     * setItems keeps the two in step.
     */
    @NonNull
    public final List<CharSequence> items = new ArrayList<>();
    @LayoutRes
    public final int listItemLayoutId;

    public StackedOptionsAdapter(@NonNull Context context, @LayoutRes int listItemLayoutId) {
        super(context);
        this.listItemLayoutId = listItemLayoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no listener set, the click is dropped.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    public void setItems(@NonNull List<CharSequence> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewBaseAdapter.ViewHolder<CharSequence> holder, int position) {
        holder.bindViewHolder(getContext(), items.get(position), null);
    }

    @NonNull
    @Override
    public RecyclerViewBaseAdapter.ViewHolder<CharSequence> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to its parent itself.
        View view = getLayoutInflater().inflate(listItemLayoutId, parent, false);
        return new StackedOptionsViewHolder(view, this);
    }
}
