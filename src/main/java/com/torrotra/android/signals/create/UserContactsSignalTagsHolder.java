package com.torrotra.android.signals.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/**
 * Holder for contacts returned from a people search, shown when creating a signal
 */
public class UserContactsSignalTagsHolder extends RecyclerViewBaseAdapter.ViewHolder<Contact> {
	
	// Avatar of the user for the contact
	@NonNull
	public final ImageView avatarView;
	
	// Name of the user for the contact
	@NonNull
	public final TextView nameView;
	
	/**
	 * Holds the contact's email, which is set in bindViewHolder.
	 */
	@NonNull
	public final TextView companyTitleView;
	
	/**
	 * Child views are looked up once per holder, not on every bind.
	 */
	public UserContactsSignalTagsHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
		super(itemView, onItemClickListener);
		
		avatarView = itemView.findViewById(R.id.contact_avatar);
		nameView = itemView.findViewById(R.id.contact_name);
		companyTitleView = itemView.findViewById(R.id.contact_company_title);
	}
	
	@Override public void onRecycled() {
		// Cancel all existing avatar requests, because we may be rebinding to different contact
		AvatarManager.getInstance().cancelAvatarRequests(avatarView);
		// Cleared so a reused row shows no stale avatar before the next load arrives.
		avatarView.setImageDrawable(null);
		super.onRecycled();
	}
	
	@Override
	public void bindViewHolder(@NonNull Context c, @NonNull Contact contact, @Nullable Bundle parameters) {
		nameView.setText(contact.getPrettyName());
		companyTitleView.setText(contact.getEmail());
		
		// Requests started here are cancelled in onRecycled if the row is reused first.
		AvatarManager.getInstance().loadAvatarForContact(avatarView, avatarView.getContext(), contact);
	}
}
