package com.torrotra.android.posts;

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

/**
 * Binds MessageDetail items whose message thread type is ConversationThreadPost to
 * UserPostsViewHolder rows, using the user_posts_row layout. All binding work happens in the view
 * holder.
 */
public class UserPostsAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, UserPostsViewHolder> {

    public UserPostsAdapterDelegate() {
        super(MessageDetail.class, UserPostsViewHolder.class);
    }

    @Override
    public boolean isForViewTypeInternal(@NonNull MessageDetail item) {
        return item.getMessage().threadType == ConversationThread.ThreadType.ConversationThreadPost;
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail chat, @NonNull UserPostsViewHolder holder) {
        // The null payload means a full bind of the holder.
        holder.bindViewHolder(context, chat, null);
    }

    @NonNull
    @Override
    public UserPostsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parentView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        View view = inflater.inflate(R.layout.user_posts_row, parentView, false);
        return new UserPostsViewHolder(view, onItemClickListener);
    }
}
