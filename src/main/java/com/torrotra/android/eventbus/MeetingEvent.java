/*
 * Event built from a MapParser, reading the thread id, the requesting user's id and display name,
 * and the event type from fixed keys.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.MapParser;

public class MeetingEvent {

  /**
   * Map keys read by the constructor; the thread id key fills mStreamId.
   */
  public static final String THREAD_ID = "threadId";
  public static final String REQUESTING_USER_ID = "requestingUserId";
  public static final String REQUESTING_USER_PRETTY_NAME = "requestingUserPrettyName";

  public final String mStreamId;
  public final String mRequestingUserId;
  public final String mRequestingUserPrettyName;
  public final MeetingEvent.EventType mType;

  public MeetingEvent(@NonNull MapParser mapParser) {
    mStreamId = mapParser.getStringValue(THREAD_ID);
    mRequestingUserId = mapParser.getStringValue(REQUESTING_USER_ID);
    mRequestingUserPrettyName = mapParser.getStringValue(REQUESTING_USER_PRETTY_NAME);
    // The "event" value must match a constant name exactly, case included; valueOf throws
    // IllegalArgumentException for an unknown name and NullPointerException for null, so
    // construction fails instead of yielding an event without a type.
    mType = EventType.valueOf(mapParser.getStringValue("event"));
  }

  /**
   * Constant names double as the incoming string values, so renaming one changes which inputs
   * parse.
   */
  public enum EventType {
    INITIATE_SCREENSHARING,
    STOP_SCREENSHARING,
    JOIN_SCREENSHARING,
    LEAVE_SCREENSHARING,
    @SuppressWarnings("unused") MEETING_ENDED_NOTIFICATION,
    MEETING_FAILED_AT_CAPACITY_NOTIFICATION,
    MEETING_FAILED_PARTICIPANT_LIMIT_REACHED,
    MEETING_FAILED_CHAT_IS_TOO_LARGE,
    @SuppressWarnings("unused") MEETING_FAILED_NOTIFICATION,
    MEETING_JOINED_NOTIFICATION,
    MEETING_JOINED_ON_OTHER_DEVICE_NOTIFICATION,
    MEETING_LEFT_NOTIFICATION,
    MEETING_PARTICIPANT_JOINED_NOTIFICATION,
    MEETING_PARTICIPANT_LEFT_NOTIFICATION,
    @SuppressWarnings("unused") MEETING_TOOLBAR_DID_APPEAR_NOTIFICATION,
    @SuppressWarnings("unused") MEETING_TOOLBAR_DID_DISAPPEAR_NOTIFICATION,
    @SuppressWarnings("unused") MEETING_SHOW_PARTICIPANTS_NOTIFICATION,
    @SuppressWarnings("unused") MEETING_HIDE_NOTIFICATION,
    SCREEN_SHARING_SESSION_NOTIFICATION
  }
}
