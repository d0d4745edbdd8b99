package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

/**
 * A POJO class that serves as an event which indicates that we need to update the tab badge.
 *
 */
public class TabBadgeUpdateNeededEvent {

  @NonNull
  public final TabType tabType;

  /**
   * Tab type is required; getUpdateTabType returns the same value as the public field.
   */
  public TabBadgeUpdateNeededEvent(@NonNull TabType tabType) {
    this.tabType = tabType;
  }

  @NonNull
  public TabType getUpdateTabType() {
    return tabType;
  }

  public enum TabType {
    CHAT,
    NOTIFICATION,
    SIGNAL,
    CLEAR_MENTION_COUNT;
  }

}
