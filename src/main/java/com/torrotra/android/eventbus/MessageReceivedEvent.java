package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;

/**
 * A POJO class that serves as an event which be used to indicates a new message was received.
 *
 */
public final class MessageReceivedEvent extends InAppNotificationEvent {
  @Nullable
  public StreamData streamData;
  @Nullable
  public String title;
  @NonNull
  public Message message;

  /**
   * super() leaves shouldDisplayNotification true. Fields are public and mutable, so subscribers
   * may change them; message must stay non-null.
   */
  public MessageReceivedEvent(@Nullable final StreamData streamData, @NonNull Message message, @Nullable String title) {
    super();
    this.streamData = streamData;
    this.title = title;
    this.message = message;
  }

  public @NonNull Message getMessage() {
    return this.message;
  }

  @Nullable
  public StreamData getStreamData() {
    return streamData;
  }

  @Nullable
  public String getTitle() {
    return this.title;
  }

}
