package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;

/**
 * A POJO class that serves as an event to indicate a bookmarked failed message.
 *
 */
public class MessageBookmarkFailedEvent {
  @NonNull
  public final Message message;
  /**
   * Set by the poster to tell which bookmark action failed, since the message alone does not carry
   * it.
   */
  public final boolean bookmarking;

  public MessageBookmarkFailedEvent(@NonNull Message message, boolean bookmarking) {
    this.message = message;
    this.bookmarking = bookmarking;
  }

  @NonNull
  public Message getMessage() {
    return message;
  }

  public boolean isBookmarking() {
    return bookmarking;
  }
}
