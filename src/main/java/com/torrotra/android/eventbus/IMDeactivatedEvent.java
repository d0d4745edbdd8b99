/*
 * Event object that carries one stream id, set at construction.
 */
package com.torrotra.android.eventbus;

public class IMDeactivatedEvent {
  public String mStreamId;
  public IMDeactivatedEvent (String streamId) {
    mStreamId = streamId;
  }
}
