/*
 * Holds one row's contact, position and follow state, fixed when the listener is built, so a tap
 * on the row's action button can be passed on to whatever follow listener the view holder has at
 * that moment.
 */
package com.torrotra.android.profile.followinfo;

import android.view.View;

import com.torrotra.android.core.api.coreObjects.Contact;

/** Click listener for the action button of a follow info row */
public final class FollowButtonClickListener implements View.OnClickListener {
    public final FollowInfoViewHolder viewHolder;
    public final Contact contact;
    public final int position;
    public final boolean following;

    public FollowButtonClickListener(FollowInfoViewHolder viewHolder, Contact contact, int position, boolean following) {
        this.viewHolder = viewHolder;
        this.contact = contact;
        this.position = position;
        this.following = following;
    }

    @Override
    public final void onClick(View v) {
        // The holder's listener is read at click time, not at construction, so a tap before any
        // listener is attached does nothing.
        if (viewHolder.followClickListener != null) {
            viewHolder.followClickListener.onClick(contact, position, following);
        }
    }
}
