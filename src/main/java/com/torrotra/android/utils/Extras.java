/*
 * Holds String key constants whose values are spelled exactly as their constant names. They cover
 * a URL, channel and message identifiers, a notification-launch flag, a channel name and rules,
 * and a set of room options such as privacy, external access, copying, messaging and history
 * hiding.
 */
package com.torrotra.android.utils;

public class Extras {
  public static final String EXTRA_URL = "EXTRA_URL";
  public static final String EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID";
  public static final String EXTRA_IS_LAUNCHED_FROM_NOTIFICATION = "EXTRA_IS_LAUNCHED_FROM_NOTIFICATION";
  public static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

  public static final String EXTRA_ROOM_PRIVATE = "EXTRA_ROOM_PRIVATE";
  public static final String EXTRA_ROOM_ALLOW_EXTERNAL = "EXTRA_ROOM_ALLOW_EXTERNAL";
  public static final String EXTRA_ROOM_ALLOW_COPY = "EXTRA_ROOM_ALLOW_COPY";
  public static final String EXTRA_ROOM_MEMBERSHIP_CLOSED = "EXTRA_ROOM_MEMBERSHIP_CLOSED";
  public static final String EXTRA_ROOM_HIDE_HISTORY = "EXTRA_ROOM_HIDE_HISTORY";
  public static final String EXTRA_ROOM_HIDE_FROM_SEARCH = "EXTRA_ROOM_HIDE_FROM_SEARCH";
  public static final String EXTRA_CHANNEL_NAME = "EXTRA_CHANNEL_NAME";

  public static final String EXTRA_ROOM_ALLOW_MESSAGING = "EXTRA_ROOM_ALLOW_MESSAGING";
  public static final String EXTRA_ROOM_EXTERNAL_CONTACT_SELECTED = "EXTRA_ROOM_EXTERNAL_CONTACT_SELECTED";

  public static final String EXTRA_CHANNEL_RULES = "EXTRA_CHANNEL_RULES";
}
