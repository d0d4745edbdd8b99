package com.torrotra.android.eventbus;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.StreamData;

/**
 * A POJO class that serves as an event which indicates the room details mayBe updated.
 *
 */
public class RoomDetailsEvent {
  @Nullable
  public final StreamData streamData;

  /**
   * Stream data may be null, so subscribers need to handle a missing stream before refreshing
   * details.
   */
  public RoomDetailsEvent(@Nullable final StreamData streamData) {
    this.streamData = streamData;
  }

  @Nullable
  public StreamData getStreamData() {
    return streamData;
  }
}
