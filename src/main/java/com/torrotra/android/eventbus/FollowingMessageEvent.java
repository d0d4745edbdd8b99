package com.torrotra.android.eventbus;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;

/**
 * A POJO class that serves as an event which be used to indicates the new message received on following view.
 *
 */
public class FollowingMessageEvent {
  @Nullable
  public final Message followingMessage;

  /**
   * The message may be null, so subscribers must check it before reading following-view content.
   */
  public FollowingMessageEvent(@Nullable Message followingMessage ) {
    this.followingMessage = followingMessage;
  }

  @Nullable
  public Message getFollowingMessage() {
    return followingMessage;
  }
}
