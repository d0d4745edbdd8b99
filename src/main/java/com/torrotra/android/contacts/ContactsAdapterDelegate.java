/*
 * Binds contacts into search result rows using the plain ContactViewHolder with no extras. Each
 * row's accessibility description is set to the contact's display name, and the row itself is
 * marked not important for accessibility. Click handling comes only from the listener passed into
 * onCreateViewHolder.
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

public class ContactsAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, ContactViewHolder> {

    public ContactsAdapterDelegate() {
        super(Contact.class, ContactViewHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull Contact data, @NonNull ContactViewHolder viewHolder) {
        // Null extras are passed because ContactViewHolder's own binding does not read them.
        viewHolder.bindViewHolder(context, data, null);
        viewHolder.itemView.setContentDescription(data.getPrettyName());
        // Tells accessibility services to skip this row view itself, even though a description was
        // just set on it.
        viewHolder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        // Uses the search_contact_row layout, which must contain the avatar, name and
        // company-title ids that ContactViewHolder looks up.
        View view = layoutInflater.inflate(R.layout.search_contact_row, parent, false);
        return new ContactViewHolder(view, listener);
    }
}
