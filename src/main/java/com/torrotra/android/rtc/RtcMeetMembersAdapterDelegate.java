/*
 * Renders Contact items in a recycler list as member rows: the delegate inflates
 * member_contact_row and binds each contact through the shared contact view holder, which this
 * subclass extends with an owner marker shown only for contacts whose isOwner is true.
 */
package com.torrotra.android.rtc;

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

public class RtcMeetMembersAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, RtcMeetMembersAdapterDelegate.MemberContactViewHolder> {

    public RtcMeetMembersAdapterDelegate() {
        // Passes the item and holder classes to the base delegate.
        super(Contact.class, MemberContactViewHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull Contact item,
                                    @NonNull MemberContactViewHolder viewHolder) {
        // Binds with no extra bundle, so only the contact itself shapes the row.
        viewHolder.bindViewHolder(context, item, null);
    }

    @Override
    @NonNull
    public MemberContactViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        View view = inflater.inflate(R.layout.member_contact_row, parent, false);
        // Hands the adapter's click listener, which may be null, to the holder.
        return new MemberContactViewHolder(view, onItemClickListener);
    }

    public static class MemberContactViewHolder extends ContactViewHolder {


        @NonNull
        public final TextView ownerView;

        public MemberContactViewHolder(@NonNull View itemView,
                                 @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            // Looked up in member_contact_row, which must contain a view with the id owner for
            // this non-null field.
            ownerView = itemView.findViewById(R.id.owner);
        }


        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull Contact item, @Nullable Bundle bundle) {
            // Base binding runs first; the owner marker is then set for each row, so it is hidden
            // on rows that are not the owner and a recycled row does not keep it.
            super.bindViewHolder(context, item, bundle);
            ViewUtils.setVisibility(ownerView, item.isOwner());
        }

    }
}
