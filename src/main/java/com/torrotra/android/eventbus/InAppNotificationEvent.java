package com.torrotra.android.eventbus;

public class InAppNotificationEvent {

  /**
   * Indicates whether the in-app notification bar will be displayed for this event or not.
   */
  public boolean shouldDisplayNotification;
  /**
   * Display defaults to true; subclasses calling super inherit this default.
   */
  public InAppNotificationEvent() {
    shouldDisplayNotification = true;
  }
}
