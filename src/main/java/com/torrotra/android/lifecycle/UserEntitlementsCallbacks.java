/*
 * Refreshes entitlements each time the app returns from background, but only for a logged-in user,
 * firing the request without using its result; going to background does nothing.
 */
package com.torrotra.android.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.utils.PodEntitlementUtils;

public class UserEntitlementsCallbacks implements BackgroundAwareCallbackDelegator.BackgroundAwareCallbacks {
  @Override
  public void onApplicationResumedFromBackground(@NonNull Activity activeActivity) {
    if (DataServer.instance().isUserLoggedIn()) {
      PodEntitlementUtils.refreshUserEntitlements().subscribe();
    }
  }

  @Override
  public void onApplicationSentToBackground() {

  }
}
