/*
 * Captures a StreamData and an event type, and on invoke casts the target view to the interface
 * the type selects and passes the stream to it. The constructor stores the stream the same way for
 * every type. Types 0 to 5 each have their own target. Any other value, including negatives,
 * reaches ICreateRoomView.onCreatedRoom.
 */
package com.torrotra.android.conversations.create;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.details.IConversationMembersView;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.main.IMainView;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.profile.contract.IRoomListView;
import com.torrotra.android.rooms.create.ICreateRoomView;

public final class StreamEventDispatcher implements IBaseView.Proxy.Method {

  public final StreamData stream;
  public final int eventType;

  /**
   * Every branch stores the same stream, so the type passed here is not checked until invoke.
   */
  public StreamEventDispatcher(StreamData stream, int eventType) {
    this.eventType = eventType;
    switch(eventType) {
      case 1:
        this.stream = stream;
        break;
      case 2:
        this.stream = stream;
        break;
      case 3:
        this.stream = stream;
        break;
      case 4:
        this.stream = stream;
        break;
      case 5:
        this.stream = stream;
        break;
      case 6:
        this.stream = stream;
        break;
      default:
        this.stream = stream;
        break;
    }
  }

  /**
   * o must implement the interface that matches eventType, or the cast throws ClassCastException.
   * For example, type 3 casts o to IMainView and calls onStreamLoaded.
   */
  @Override public final void invoke(Object o) {
    switch(eventType) {
      case 0:
        final StreamData stream1 = stream;
        ((ICreateConversationView) o).onStreamCreated(stream1);
            break;
          case 1:
        final StreamData stream2 = stream;
        ((IConversationMembersView) o).onRoomDetailsLoaded(stream2);
            break;
          case 2:
        final StreamData stream3 = stream;
        ((IMainView) o).onStreamLoadedFromMeetingAccess(stream3);
            break;
          case 3:
        final StreamData stream4 = stream;
        ((IMainView) o).onStreamLoaded(stream4);
            break;
          case 4:
        final StreamData stream5 = stream;
        ((IProfileView) o).startStream(stream5);
            break;
          case 5:
        final StreamData stream6 = stream;
        ((IRoomListView) o).onJoinRoom(stream6);
            break;
          // Catches 6 and every other unmatched value, so a mistyped event type reaches
          // ICreateRoomView rather than failing at construction.
          default:
        final StreamData stream7 = stream;
        ((ICreateRoomView) o).onCreatedRoom(stream7);
            break;
    }
  }
}
