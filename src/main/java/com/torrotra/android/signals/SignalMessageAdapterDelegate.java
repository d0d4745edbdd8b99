/*
 * Adapter delegate that claims message details whose thread is not a post, inflates
 * signal_message_row for them and binds each through SignalMessageViewHolder with no extras.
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

public class SignalMessageAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, SignalMessageViewHolder> {

    public SignalMessageAdapterDelegate() {
        super(MessageDetail.class, SignalMessageViewHolder.class);
    }

    @Override
    public boolean isForViewTypeInternal(@NonNull MessageDetail item) {
        // Any item whose thread type is ConversationThreadPost is refused here, so this delegate
        // never binds post threads; every other thread type is accepted.
        return item.getMessage().threadType != ConversationThread.ThreadType.ConversationThreadPost;
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position,
        @NonNull MessageDetail item, @NonNull SignalMessageViewHolder viewHolder) {
        viewHolder.bindViewHolder(context, item, null);
    }

    @NonNull
    @Override
    public SignalMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        View view = inflater.inflate(R.layout.signal_message_row, container, false);
        // The adapter's click listener, which may be null, goes to the holder, which uses it for
        // attachment clicks.
        return new SignalMessageViewHolder(view, listener);
    }
}
