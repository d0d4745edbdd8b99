/*
 * Holds the avatar and two text views of one contact row and fills them from a LocalContact: the
 * first name, the email and an avatar loaded through AvatarManager.
 */
package com.torrotra.android.invitation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class InviteUsersContactHolder extends RecyclerViewBaseAdapter.ViewHolder<LocalContact> {
    public ImageView avatar;
    public TextView name;
    public TextView email;

    public InviteUsersContactHolder(final View itemView, final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);

        avatar = itemView.findViewById(R.id.contact_avatar);
        name = itemView.findViewById(R.id.contact_name);
        // The email field is bound to the view with the company-title ID, so that view shows the
        // email address.
        email = itemView.findViewById(R.id.contact_company_title);
    }

    @Override
    public void bindViewHolder(@NonNull final Context context, @NonNull final LocalContact item,
            @Nullable final Bundle extras) {
        name.setText(item.getFirstName());
        email.setText(item.getEmail());
        // Uses the avatar view's own context; the context parameter and the extras are not used.
        AvatarManager.getInstance().loadAvatarForContact(avatar, avatar.getContext(), item);

    }
}
