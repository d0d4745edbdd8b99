/*
 * Dialog dismiss listener that resyncs a quiet mode handler's switches with the manager's state. A
 * dismissed time picker therefore leaves the schedule switch matching what the manager actually
 * holds.
 */
package com.torrotra.android.settings.sections;

import android.content.DialogInterface;

public final class QuietModeDismissListener implements DialogInterface.OnDismissListener {
  public final QuietModeSettingsHandler handler;

  @Override
  public final void onDismiss(DialogInterface it) {
    this.handler.syncPreferenceStates();
  }

  public QuietModeDismissListener(QuietModeSettingsHandler handler) {
    this.handler = handler;
  }
}
