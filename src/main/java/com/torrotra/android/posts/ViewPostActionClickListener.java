/*
 * Sends a like, share or delete click on the viewed post to the fragment's presenter, passing the
 * MessageDetail fixed when this listener was made.
 */
package com.torrotra.android.posts;

import android.view.View;

import com.torrotra.android.core.api.coreObjects.MessageDetail;

/**
 * Handles like (type 0), share (type 1) and delete (other types) clicks on a post.
 */
public final class ViewPostActionClickListener implements View.OnClickListener {
  public final int type;
  public final ViewPostFragment fragment;
  public final MessageDetail messageDetail;

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        // The like and share buttons are disabled before the request so repeat taps can't send it
        // again; delete leaves every button enabled and passes only the inner Message.
        fragment.likeButton.setEnabled(false);
        fragment.getPresenter().like(messageDetail);
        return;
      case 1:
        fragment.shareButton.setEnabled(false);
        fragment.getPresenter().share(messageDetail, false);
        return;
      default:
        fragment.getPresenter().delete(messageDetail.getMessage());
        return;
    }
  }

  public ViewPostActionClickListener(ViewPostFragment fragment, MessageDetail messageDetail, int type) {
    this.type = type;
    this.fragment = fragment;
    this.messageDetail = messageDetail;
  }
}
