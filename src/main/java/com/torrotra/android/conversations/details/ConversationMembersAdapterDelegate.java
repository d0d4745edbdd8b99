/*
 * Renders Contact items in the conversation member list, inflating member_contact_row for each
 * row. MemberContactViewHolder adds an owner marker to the standard contact row, and the marker
 * shows only when the bound contact is an owner.
 */
package com.torrotra.android.conversations.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.contacts.ContactViewHolder;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class ConversationMembersAdapterDelegate
    extends RecyclerViewAdapterDelegate<Contact, ConversationMembersAdapterDelegate.MemberContactViewHolder> {

  public ConversationMembersAdapterDelegate() {
    super(Contact.class, MemberContactViewHolder.class);
  }

  @Override
  public void onBindViewHolder(@NonNull Context context, int position, @NonNull Contact item,
      @NonNull MemberContactViewHolder viewHolder) {
    // No bind options are passed, so the row gets the base holder's default binding.
    viewHolder.bindViewHolder(context, item, null);
  }

  @NonNull
  @Override
  public MemberContactViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
    View view = inflater.inflate(R.layout.member_contact_row, parent, false);
    return new MemberContactViewHolder(view, listener);
  }

  public static class MemberContactViewHolder extends ContactViewHolder {
    @NonNull
    public final TextView ownerView;

    public MemberContactViewHolder(@NonNull View rowView,
        @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
      super(rowView, listener);
      // The view is marked NonNull, so the row layout has to contain R.id.owner.
      ownerView = rowView.findViewById(R.id.owner);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull Contact item,
        @Nullable Bundle options) {
      super.bindViewHolder(context, item, options);
      // Visibility is set on every bind because holders are recycled; otherwise a reused row could
      // keep the owner marker of the contact it showed before.
      ViewUtils.setVisibility(ownerView, item.isOwner());
    }
  }
}
