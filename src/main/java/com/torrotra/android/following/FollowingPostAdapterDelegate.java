/*
 * Adapter delegate that claims rows whose message thread type is a conversation post, inflates
 * following_post_row for them and binds each through FollowingPostViewHolder with no extras.
 */
package com.torrotra.android.following;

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
 * Adapter delegate for displaying a conversation {@link MessageDetail} when following custom post.
 */
public class FollowingPostAdapterDelegate extends RecyclerViewAdapterDelegate<MessageDetail, FollowingPostViewHolder> {

  public FollowingPostAdapterDelegate() {
    super(MessageDetail.class, FollowingPostViewHolder.class);
  }

  @Override
  public boolean isForViewTypeInternal(@NonNull MessageDetail data) {
    // Only the thread type is checked, so a post that shares another message still matches; the
    // view holder deals with the shared case.
    return data.getMessage().threadType == ConversationThread.ThreadType.ConversationThreadPost;
  }

  @Override
  public void onBindViewHolder(@NonNull Context context, int position, @NonNull MessageDetail data, @NonNull FollowingPostViewHolder holder) {
    // Null extras: this delegate passes no per-row options to the holder.
    holder.bindViewHolder(context, data, null);
  }

  @Override
  @NonNull
  public FollowingPostViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
    // attachToRoot is false so the RecyclerView adds the row itself; parent is still passed so the
    // row's layout params resolve against it.
    View view = inflater.inflate(R.layout.following_post_row, parent, false);
    return new FollowingPostViewHolder(view, listener);
  }
}
