/*
 * Click listener for a settings preference that maps an integer option to a destination. Option 0
 * opens the privacy policy web page, 1 the log screen, and 2 the license screen; every other
 * value, including the 3 passed by the password handler, opens the change password screen. Each
 * branch returns true to report the click handled.
 */
package com.torrotra.android.settings.sections;

import android.content.Context;

import androidx.preference.Preference;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.Router;

public final class SettingsOptionClickListener implements Preference.OnPreferenceClickListener {
  // 0: privacy policy, 1: logs, 2: licenses, otherwise: change password
  public final int option;
  public final Context context;

  @Override
  public boolean onPreferenceClick(Preference preference) {
    switch (option) {
      case 0:
        BaseApp.getCoreComponentFactory().getUrlManager()
            .openWebUrl(context, "https://vendor.example/legal/privacy");
        return true;
      case 1:
        Router.startLogActivity(context);
        return true;
      case 2:
        Router.startLicenseActivity(context);
        return true;
      default:
        Router.startChangePasswordActivity(context);
        return true;
    }
  }

  public SettingsOptionClickListener(Context context, int option) {
    this.option = option;
    this.context = context;
  }
}
