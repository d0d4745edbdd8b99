/*
 * Row holder that shows a contact's display name, sub-header and avatar. Its parent class is told
 * how to style cross-pod rows through isCrossPod, which reads only the contact's cross-pod flag,
 * and through textViewsAffectedByCrossPod, which pairs the name view with the title colour. When a
 * row is recycled, its avatar requests are cancelled and its image is cleared. The selection row
 * holder extends this class and calls this bind first.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ContactViewHolder extends CrossPodAwareViewHolder<Contact> {

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView avatarView;

    public ContactViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        avatarView = (ImageView) itemView.findViewById(R.id.contact_avatar);
        nameView = (TextView) itemView.findViewById(R.id.contact_name);
        titleView = (TextView) itemView.findViewById(R.id.contact_company_title);
    }

    @Override
    public void onRecycled() {
        // Cancels this view's pending avatar requests before the row is reused.
        AvatarManager.getInstance().cancelAvatarRequests(avatarView);
        // Clears the image so a reused row does not keep showing the previous contact's avatar.
        avatarView.setImageDrawable(null);
        super.onRecycled();
    }

    @NonNull
    @Override
    public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
        // Only the name view is restyled for cross-pod contacts, using R.color.title.
        return ImmutableList.of(new Pair<>(nameView, R.color.title));
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull Contact data, @Nullable Bundle extras) {
        super.bindViewHolder(context, data, extras);

        // An empty pretty name clears the name view's text.
        if (StringUtils.isNotEmpty(data.getPrettyName())) {
            nameView.setText(data.getPrettyName());
        } else {
            // Needed because holders are reused: without it, the previous contact's name would
            // stay in the view.
            nameView.setText("");
        }

        titleView.setText(data.getSubHeader());
        // Loading is started here and cancelled in onRecycled.
        AvatarManager.getInstance().loadAvatarForContact(avatarView, context, data);
    }

    @Override
    public boolean isCrossPod(@NonNull Contact data, @Nullable Bundle extras) {
        // The extras are not used; only the contact's own flag decides.
        return data.getCrossPod();
    }
}
