/*
 * Holds one scroll target as a message id, together with whether to scroll smoothly, whether this
 * is the first deferral, and a one-way flag that stays true once set.
 */
package com.torrotra.android.conversations;

import androidx.annotation.NonNull;

final class DeferredScroll {

  @NonNull
  public final String messageId;
  public final boolean smoothScroll;
  public final boolean initialDeferral;
  /**
   * Starts false, and only setNoMoreDeferredScroll changes it.
   */
  public boolean noMoreDeferredScroll;

  public DeferredScroll(@NonNull String messageId, boolean smoothScroll, boolean firstDeferredAction) {
    this.messageId = messageId;
    this.smoothScroll = smoothScroll;
    initialDeferral = firstDeferredAction;
  }

  public boolean hasNoMoreDeferredScroll() {
    return noMoreDeferredScroll;
  }

  public boolean isNotInitialDeferral() {
    return !initialDeferral;
  }

  public boolean isSmoothScroll() {
    return smoothScroll;
  }

  public void setNoMoreDeferredScroll() {
    this.noMoreDeferredScroll = true;
  }

  @NonNull
  public String toMessageId() {
    return messageId;
  }
}
