/*
 * Supplies a RecyclerView delegate that handles MessageDetail items belonging to post threads,
 * inflating a post row and binding each item into a SignalPostViewHolder.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class SignalPostAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, SignalPostViewHolder> {
    public SignalPostAdapterDelegate() {
        super(MessageDetail.class, SignalPostViewHolder.class);
    }

    /**
     * Only messages whose thread type is a post thread are claimed, so other MessageDetail items
     * are left to other delegates.
     */
    @Override
    public boolean isForViewTypeInternal(@NonNull MessageDetail messageDetail) {
        return (messageDetail.getMessage().threadType == ConversationThread.ThreadType.ConversationThreadPost);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail messageDetail, @NonNull SignalPostViewHolder signalViewHolder) {
        // No extra bundle is passed, so the holder binds from the MessageDetail alone.
        signalViewHolder.bindViewHolder(context, messageDetail, null);
    }

    @NonNull
    @Override
    public SignalPostViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // The row is inflated against the parent for its layout parameters but not attached, since
        // RecyclerView attaches it.
        View itemView = layoutInflater.inflate(R.layout.signal_post_row, viewGroup, false);
        return new SignalPostViewHolder(itemView, onItemClickListener);
    }
}
