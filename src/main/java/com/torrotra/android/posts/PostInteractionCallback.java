/*
 * Maps the end of a post delete or share request to a single call on the PostInteractionManager's
 * combined listeners, passing the Message it was built for.
 */
package com.torrotra.android.posts;

import com.torrotra.android.core.api.coreObjects.Message;

import functional.Action;

/**
 * Notifies the manager's listeners about the outcome of a delete or share request.
 */
public final class PostInteractionCallback implements Action {
  public final int type;
  public final PostInteractionManager postInteractionManager;
  public final Message message;

  @Override
  public final void call(Object o) {
    // The value passed to call is ignored: type 0 acknowledges a delete, 1 reports a failed delete
    // and any other value reports a failed share.
    switch (type) {
      case 0:
        postInteractionManager.allListeners().deletePostAcked(message);
        return;
      case 1:
        postInteractionManager.allListeners().deletePostFailed(message);
        return;
      default:
        postInteractionManager.allListeners().sharePostFailed(message);
        return;
    }
  }

  public PostInteractionCallback(PostInteractionManager postInteractionManager, Message message, int type) {
    this.type = type;
    this.postInteractionManager = postInteractionManager;
    this.message = message;
  }
}
