/*
 * Turns a click on a user post's share or like control into a call on the view holder's post click
 * listener, passing the MessageDetail captured when this listener was built.
 */
package com.torrotra.android.posts;

import android.view.View;

import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.signals.OnPostMessageClickListener;

/**
 * Handles share (type 0) and like (other types) clicks on a user post.
 */
public final class PostActionClickListener implements View.OnClickListener {
  public final int type;
  public final UserPostsViewHolder viewHolder;
  public final MessageDetail messageDetail;

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0: {
        // The listener is read from the view holder on each click rather than stored here, so one
        // set or cleared later is used; when none is set the click does nothing.
        OnPostMessageClickListener listener = viewHolder.getClickListener();
        if (listener != null) {
          listener.onShareClickListener(messageDetail);
        }
        return;
      }
      default: {
        OnPostMessageClickListener listener = viewHolder.getClickListener();
        if (listener != null) {
          listener.onLikeClickListener(messageDetail);
        }
        return;
      }
    }
  }

  public PostActionClickListener(UserPostsViewHolder viewHolder, MessageDetail messageDetail, int type) {
    this.type = type;
    this.viewHolder = viewHolder;
    this.messageDetail = messageDetail;
  }
}
