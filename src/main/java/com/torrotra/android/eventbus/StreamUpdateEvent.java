package com.torrotra.android.eventbus;

/**
 * POJO used to notify that a stream was updated in some way.
 *
 */
public class StreamUpdateEvent {

  /**
   * Whether the stream should be marked as left.
   */
  public boolean left;

  /**
   * Whether the stream should be marked as read.
   */
  public boolean read;

  /**
   * Whether the stream should be marked as cleared.
   */
  public boolean hidden;

  /**
   * Whether the stream should be marked as activated.
   */
  public boolean join;
  /**
   * Whether the stream should be marked as deactivated.
   */
  public boolean deactivate;

  /**
   * ID of the stream to be updated.
   */
  public String streamId;

  /**
   * All flags start false; the poster sets the wanted ones after construction, and several may be
   * set together.
   */
  public StreamUpdateEvent(String streamId) {
    this.streamId = streamId;
  }
}
