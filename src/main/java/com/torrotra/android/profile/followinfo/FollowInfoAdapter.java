/*
 * Adapter delegate that turns each Contact into a follow-list row. It inflates the row layout,
 * creates a FollowInfoViewHolder and hands it the follow-button listener. On bind it passes the
 * row position to the holder inside a Bundle.
 */
package com.torrotra.android.profile.followinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.logging.Log;

class FollowInfoAdapter extends RecyclerViewAdapterDelegate<Contact, FollowInfoViewHolder> {

    /**
     * Copied into each holder when the holder is created, so it must be set through onClick before
     * the RecyclerView creates rows; holders made earlier never receive it.
     */
    public FollowInfoViewHolder.OnActionButtonClicked actionButtonClickListener;

    public FollowInfoAdapter() {
        super(Contact.class, FollowInfoViewHolder.class);
    }

    public void onClick(FollowInfoViewHolder.OnActionButtonClicked onActionButtonClicked) {
        actionButtonClickListener = onActionButtonClicked;
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position,
        @NonNull Contact contact,
        @NonNull FollowInfoViewHolder holder) {
        Bundle args = new Bundle();
        // The holder reads ARG_POSITION back and falls back to 0 without args, so each bind must
        // supply it for clicks to report the right row.
        args.putInt(ARG_POSITION, position);
        holder.bindViewHolder(context, contact, args);
    }

    @NonNull
    @Override
    public FollowInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup viewGroup,
                                                   @Nullable
                                                       RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        final View view = inflater.inflate(R.layout.rsc_follow_info_contact_row, viewGroup, false);
        final FollowInfoViewHolder holder = new FollowInfoViewHolder(view, onItemClickListener);
        if (actionButtonClickListener != null) {
            holder.setFollowClickListener(actionButtonClickListener);
        } else {
            // When the listener is null, the holder's followClickListener stays null and only an
            // error is logged.
            Log.e("Not setting listener because it is null");
        }
        return holder;
    }

    public static final String ARG_POSITION = "ARG_POSITION";
}
