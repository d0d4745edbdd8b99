/*
 * Names the actions that can be taken on one member of a room.
 */
package com.torrotra.android.conversations.details;

public enum RoomMemberActions {
  VIEW_PROFILE,
  REMOVE_MEMBER,
  CHANGE_OWNERSHIP,
}
