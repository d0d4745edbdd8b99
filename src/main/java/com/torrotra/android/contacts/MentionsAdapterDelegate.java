/*
 * Binds contacts for mention suggestions into the contact_row_search layout with the plain
 * ContactViewHolder. Unlike the search delegate, it leaves the row's accessibility settings at
 * their defaults and passes no extras.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class MentionsAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, ContactViewHolder> {

    public MentionsAdapterDelegate() {
        super(Contact.class, ContactViewHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull Contact data, @NonNull ContactViewHolder viewHolder) {
        // Binding only fills in the name, sub-header and avatar.
        viewHolder.bindViewHolder(context, data, null);
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        // The layout must provide the view ids that ContactViewHolder looks up.
        View view = layoutInflater.inflate(R.layout.contact_row_search, parent, false);
        return new ContactViewHolder(view, listener);
    }
}
