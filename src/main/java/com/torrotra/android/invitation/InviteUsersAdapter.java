/*
 * Shows a list of local contacts in a RecyclerView. Each item gets one inflated contact row, bound
 * through InviteUsersContactHolder, and setItems swaps the whole list at once.
 */
package com.torrotra.android.invitation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.android.R;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteUsersAdapter extends RecyclerViewBaseAdapter<InviteUsersContactHolder> {
    public List<LocalContact> items = new ArrayList<>();

    public InviteUsersAdapter(final Context context) {
        super(context);
    }

    public LocalContact getItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show; a null list throws at addAll.
     */
    public void setItems(final List<LocalContact> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final InviteUsersContactHolder holder, final int position) {
        holder.bindViewHolder(getContext(), items.get(position), null);
    }

    @Override
    public InviteUsersContactHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = getLayoutInflater().inflate(R.layout.row_invite_users_contact, parent, false);

        // The base adapter's click listener is handed to each holder.
        return new InviteUsersContactHolder(view, getOnItemClickListener());
    }
}
