/*
 * Once a reply Message arrives, sends it with the original post as a MessageSendRequest through
 * the shared DataServer. It subscribes handlers that pass the outcome on to the
 * PostInteractionManager.
 */
package com.torrotra.android.posts;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.request.MessageSendRequest;

import functional.Action;
import transport.TaskAdapter;

/**
 * Sends the received message together with the original post.
 */
public final class MessageSendCallback implements Action {
  public final PostInteractionManager postInteractionManager;
  public final Message message;
  public final boolean forwarded;
  public final MessageDetail messageDetail;

  @Override
  public final void call(Object o) {
    Message response = (Message) o;
    // The incoming value is the new message and the stored one is the post it goes with; forwarded
    // is passed through unchanged.
    MessageSendRequest request = new MessageSendRequest(response, message, false, forwarded);
    // The second handler is a type-2 PostInteractionCallback, which calls sharePostFailed on the
    // manager's listeners for the original message.
    DataServer.instance().execute(request)
        .subscribe(new TaskAdapter(postInteractionManager, messageDetail, message), new PostInteractionCallback(postInteractionManager, message, 2));
  }

  public MessageSendCallback(PostInteractionManager postInteractionManager, Message message, boolean forwarded, MessageDetail messageDetail) {
    this.postInteractionManager = postInteractionManager;
    this.message = message;
    this.forwarded = forwarded;
    this.messageDetail = messageDetail;
  }
}
