/*
 * On return from background, clears all shown notifications for the active activity and, when a
 * user is logged in, asks the server to clear notification counts; going to background does
 * nothing.
 */
package com.torrotra.android.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.utils.NotificationUtils;

public class NotificationCallbacks implements BackgroundAwareCallbackDelegator.BackgroundAwareCallbacks {
  @Override
  public void onApplicationResumedFromBackground(@NonNull Activity activeActivity) {
    if (DataServer.instance().isUserLoggedIn()) {
      // subscribe with no arguments starts the request without waiting for or using its result.
      DataServer.instance().clearNotificationsCountsAsync().toObservable().subscribe();
    }
    NotificationUtils.clearAllNotifications(activeActivity);
  }

  @Override
  public void onApplicationSentToBackground() {

  }
}
