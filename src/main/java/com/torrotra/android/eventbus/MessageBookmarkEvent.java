package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;

/**
 * A POJO class that serves as an event to indicate a bookmarked message success.
 *
 */
public class MessageBookmarkEvent {
  @NonNull
  public final Message message;

  /**
   * The message is required and cannot be reassigned after the event is built.
   */
  public MessageBookmarkEvent(@NonNull Message message) {
    this.message = message;
  }

  @NonNull
  public Message getMessage() {
    return message;
  }

}
