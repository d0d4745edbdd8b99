/*
 * Handles app-level foreground and background changes: on return it posts an
 * AppFromBackgroundEvent on the default EventBus and, when a user is logged in, runs BaseApp's
 * logged-in callbacks; on going to background it stops the PubNub service.
 */
package com.torrotra.android.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.eventbus.AppFromBackgroundEvent;
import com.torrotra.android.pubnub.PubNubService;

import org.greenrobot.eventbus.EventBus;

public class AppBackgroundEventCallbacks implements BackgroundAwareCallbackDelegator.BackgroundAwareCallbacks {
  @Override
  public void onApplicationResumedFromBackground(@NonNull Activity activeActivity) {
    // Posted before the login check, so subscribers hear it even when logged out.
    EventBus.getDefault().post(new AppFromBackgroundEvent());
    if (DataServer.instance().isUserLoggedIn()) {
      BaseApp.runOnLoggedInCallbacks();
    }
  }

  @Override
  public void onApplicationSentToBackground() {
    PubNubService.stopPubNubService(BaseApp.getContext());
  }
}
