/*
 * Observes a lifecycle data source for the startup activity, with the action fixed by the type
 * passed at construction. Type 0 passes each value, as a Tried result, to the account-found or
 * account-error handler. Any other type logs success and starts the follow-on activity.
 */
package com.torrotra.android.messaging.intune;

import androidx.lifecycle.Observer;

import com.torrotra.modules.domain.core.Tried;
import com.torrotra.modules.logging.Log;

public final class AuthenticationObserver implements Observer<Object> {
  public final int type;
  public final StartupActivity activity;

  public AuthenticationObserver(StartupActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    // 0: current account fetched, otherwise: authentication succeeded
    switch (type) {
      case 0: {
        // The cast assumes a type-0 observer only watches a source that emits Tried values; any
        // other value throws ClassCastException.
        Tried tried = (Tried) value;
        Tried.Companion companion = Tried.Companion;
        companion.apply(tried, new AccountFoundHandler(activity), new AccountErrorHandler(activity));
        return;
      }
      default: {
        Log.d("Authentication success");
        activity.startSymphonyActivity();
        return;
      }
    }
  }
}
