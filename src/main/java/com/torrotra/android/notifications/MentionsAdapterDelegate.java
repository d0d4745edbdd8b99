/*
 * Supplies the notifications list with rows for MessageDetail items. Each row is inflated from the
 * notification_row layout and wrapped in a NotificationMessageViewHolder, which fills it in.
 */
package com.torrotra.android.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class MentionsAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, NotificationMessageViewHolder>
{
    public MentionsAdapterDelegate()
    {
        super(MessageDetail.class, NotificationMessageViewHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail item, @NonNull NotificationMessageViewHolder viewHolder)
    {
        // The position is not used, and a null bundle is passed, so the holder binds from the item
        // alone.
        viewHolder.bindViewHolder(context, item, null);
    }

    @NonNull
    @Override
    public NotificationMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed only so the row's layout params can be resolved.
        View view = inflater.inflate(R.layout.notification_row, parent, false);
        return new NotificationMessageViewHolder(view, onItemClickListener);
    }
}
