/*
 * Reads and writes the room-settings flags as boolean Intent extras, so the settings screen and
 * its caller pass state through an Intent. Each getter and setter pair shares one key string, and
 * each getter supplies the value used when that extra is absent.
 */
package com.torrotra.android.rooms.create;

import android.content.Intent;

public class RoomSettingsIntentWrapper {

  public static boolean allowCopy(Intent intent) {
    // A missing extra means copying is allowed.
    return intent.getBooleanExtra("EXTRA_ROOM_ALLOW_COPY", true);
  }

  public static boolean allowExternal(Intent intent) {
    // A missing extra means external access is off.
    return intent.getBooleanExtra("EXTRA_ROOM_ALLOW_EXTERNAL", false);
  }

  public static boolean allowMessaging(Intent intent) {
    // Defaults to true when the extra is absent.
    return intent.getBooleanExtra("EXTRA_ROOM_ALLOW_MESSAGING", true);
  }

  public static boolean hideFromSearch(Intent intent) {
    // Defaults to true, so rooms are hidden from search unless the extra says otherwise.
    return intent.getBooleanExtra("EXTRA_ROOM_HIDE_FROM_SEARCH", true);
  }

  public static boolean hideHistory(Intent intent) {
    // Defaults to false, so history is shown unless the extra is set.
    return intent.getBooleanExtra("EXTRA_ROOM_HIDE_HISTORY", false);
  }

  public static boolean isExternalContactSelected(Intent intent) {
    // Defaults to false when no extra was written.
    return intent.getBooleanExtra("EXTRA_ROOM_EXTERNAL_CONTACT_SELECTED", false);
  }

  public static boolean isPrivate(Intent intent) {
    // A missing extra reads as a private room.
    return intent.getBooleanExtra("EXTRA_ROOM_PRIVATE", true);
  }

  public static boolean membershipClosed(Intent intent) {
    // A missing extra reads as closed membership.
    return intent.getBooleanExtra("EXTRA_ROOM_MEMBERSHIP_CLOSED", true);
  }

  /**
   * Writes the same key that allowCopy reads, so both must change together.
   */
  public static void setAllowCopy(Intent intent, boolean allowCopy) {
    intent.putExtra("EXTRA_ROOM_ALLOW_COPY", allowCopy);
  }

  public static void setAllowExternal(Intent intent, boolean allowExternal) {
    intent.putExtra("EXTRA_ROOM_ALLOW_EXTERNAL", allowExternal);
  }

  public static void setAllowMessaging(Intent intent, boolean allowMessaging) {
    intent.putExtra("EXTRA_ROOM_ALLOW_MESSAGING", allowMessaging);
  }

  public static void setExternalContactSelected(Intent intent, boolean selected) {
    intent.putExtra("EXTRA_ROOM_EXTERNAL_CONTACT_SELECTED", selected);
  }

  public static void setHideFromSearch(Intent intent, boolean hideFromSearch) {
    intent.putExtra("EXTRA_ROOM_HIDE_FROM_SEARCH", hideFromSearch);
  }

  public static void setHideHistory(Intent intent, boolean hideHistory) {
    intent.putExtra("EXTRA_ROOM_HIDE_HISTORY", hideHistory);
  }

  public static void setMembershipClosed(Intent intent, boolean isClosed) {
    intent.putExtra("EXTRA_ROOM_MEMBERSHIP_CLOSED", isClosed);
  }

  public static void setPrivate(Intent intent, boolean isPrivate) {
    intent.putExtra("EXTRA_ROOM_PRIVATE", isPrivate);
  }
}
