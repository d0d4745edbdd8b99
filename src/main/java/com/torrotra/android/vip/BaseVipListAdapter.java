/*
 * Keeps its own list of contacts in mContacts, which backs both the item count and binding.
 * updateContacts replaces the whole list, redraws every row with notifyDataSetChanged and then
 * reports the new size. Row views come from the subclass's createViewHolder, which is given a
 * CallbackDispatcher over this adapter to handle clicks.
 */
package com.torrotra.android.vip;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.contacts.ContactViewHolder;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts for the VIP screens. Subclasses pick the row layout; a click on a row is
 * reported with its contact, and every update of the list with its new size.
 */
public abstract class BaseVipListAdapter extends RecyclerViewBaseAdapter<ContactViewHolder> {

    public interface OnDataSetChangeListener {
        void onDataSetSizeChanged(int size);
    }

    public interface OnItemClickListener {
        void onContactClick(Contact contact);
    }

    @NonNull
    public final List<Contact> mContacts = new ArrayList<>();
    @Nullable
    public final OnDataSetChangeListener dataSetChangeListener;
    @Nullable
    public final OnItemClickListener itemClickListener;

    public BaseVipListAdapter(@NonNull Context context, @Nullable OnDataSetChangeListener dataSetChangeListener,
                              @Nullable OnItemClickListener itemClickListener) {
        super(context);
        this.dataSetChangeListener = dataSetChangeListener;
        this.itemClickListener = itemClickListener;
    }

    public abstract ContactViewHolder createViewHolder(
            ViewGroup parent, int viewType, RecyclerViewBaseAdapter.OnItemClickListener itemClickListener);

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The dispatcher turns the clicked position into its contact for itemClickListener.
        return createViewHolder(parent, viewType, new CallbackDispatcher(this));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        // Binds the contact at the same index in mContacts; position must be below getItemCount.
        holder.bindViewHolder(getContext(), mContacts.get(position), null);
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter. Passing
     * mContacts itself would clear it first and leave it empty.
     */
    public void updateContacts(@NonNull List<Contact> contacts) {
        mContacts.clear();
        mContacts.addAll(contacts);
        notifyDataSetChanged();
        if (dataSetChangeListener != null) {
            // The size counts the entries just copied, duplicates included; for example, 0 after
            // an empty update.
            dataSetChangeListener.onDataSetSizeChanged(mContacts.size());
        }
    }
}
