/*
 * Shows contact search results in a RecyclerView. setItems swaps in a new list and redraws every
 * row. Each row inflates the invite-contact layout into a UserContactsSignalTagsHolder wired to
 * the base adapter's item click listener, and binding hands the contact at that position to the
 * holder with no extra parameters.
 */
package com.torrotra.android.signals.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for select contacts in creating signals.
 */
public class CreateSignalContactsAdapter extends RecyclerViewBaseAdapter<UserContactsSignalTagsHolder> {
	
	public List<Contact> contacts = new ArrayList<>();
	
	public CreateSignalContactsAdapter(Context context) {
		super(context);
	}
	
	public Contact getItem(int position) {
		
		return contacts.get(position);
	}
	
	@Override public int getItemCount() {
		
		return contacts.size();
	}
	
	/**
	 * Stores the caller's list itself rather than a copy, and refreshes every row because no
	 * per-item change is worked out.
	 */
	public void setItems(List<Contact> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}
	
	@Override public void onBindViewHolder(UserContactsSignalTagsHolder holder, int position) {
		Contact contact = contacts.get(position);
		holder.bindViewHolder(getContext(), contact, null);
	}
	
	@Override public UserContactsSignalTagsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getLayoutInflater().inflate(R.layout.row_invite_users_contact, parent, false);
		return new UserContactsSignalTagsHolder(view, getOnItemClickListener());
	}
}
