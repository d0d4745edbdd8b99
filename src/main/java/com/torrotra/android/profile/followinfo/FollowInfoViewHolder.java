/*
 * Holds one follow-list row. The constructor looks up the button, the two text views and the
 * thumbnail once. Each bind fills them from a Contact, shows Follow or Unfollow with the matching
 * icon, and installs a fresh click handler. The row position comes from the adapter's Bundle under
 * ARG_POSITION.
 */
package com.torrotra.android.profile.followinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

class FollowInfoViewHolder extends RecyclerViewBaseAdapter.ViewHolder<Contact> {

    public Button followButton;
    public TextView headerText;
    public TextView subheaderText;
    public ImageView thumbnail;

    /**
     * Set by FollowInfoAdapter when the holder is created; it stays null if the adapter had no
     * listener at that moment.
     */
    public OnActionButtonClicked followClickListener;

    public FollowInfoViewHolder(final View itemView, final RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
        super(itemView, clickListener);
        followButton = itemView.findViewById(R.id.button);
        headerText = itemView.findViewById(R.id.header);
        subheaderText = itemView.findViewById(R.id.subheader);
        thumbnail = itemView.findViewById(R.id.thumbnail);
    }

    /**
     * isFollowed is the state at bind time, and the receiver chooses between following and
     * unfollowing from it.
     */
    public interface OnActionButtonClicked {
        void onClick( final Contact contact, final int position, boolean isFollowed);
    }

    public void setFollowClickListener(OnActionButtonClicked listener) {
        this.followClickListener = listener;
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull Contact contact, @Nullable Bundle args) {
        // Falls back to row 0 when no Bundle is given.
        int position = 0;
        if (args != null) {
            position = args.getInt(FollowInfoAdapter.ARG_POSITION);
        }
        headerText.setText(contact.getPrettyName());
        subheaderText.setText(contact.getTitle());
        AvatarManager.getInstance().loadAvatarForContact(thumbnail, BaseApp.getContext(), contact);

        // Read once per bind. The button's look and the click handler both use this same value, so
        // they stay in step until the row is bound again.
        final boolean isFollowed = contact.isFollowed();
        if (isFollowed) {
            followButton.setText(BaseApp.getContext().getString(R.string.str_generic_token_unfollow));
            followButton.setCompoundDrawablesWithIntrinsicBounds(BaseApp.getContext().getDrawable(R.drawable.ic_minus_small_blue), null, null, null);
        } else {
            followButton.setText(BaseApp.getContext().getString(R.string.str_generic_token_follow));
            followButton.setCompoundDrawablesWithIntrinsicBounds(BaseApp.getContext().getDrawable(R.drawable.ic_plus_small_blue), null, null, null);
        }
        // A new FollowButtonClickListener replaces the old one on every bind, because a recycled
        // holder shows a different contact and position.
        followButton.setOnClickListener(new FollowButtonClickListener(this, contact, position, isFollowed));
    }

}
