/*
 * Handles dialog button clicks for the startup activity, with the action fixed by the type given
 * at construction. Type 0 turns off the company-portal setting in the view model and moves on to
 * the next activity. Type 1 opens the portal install page from a string resource. Any other type
 * finishes the activity.
 */
package com.torrotra.android.messaging.intune;

import android.app.Activity;
import android.content.DialogInterface;

import com.torrotra.android.BaseApp;

public final class IntuneDialogClickListener implements DialogInterface.OnClickListener {
  public final int type;
  public final StartupActivity activity;

  public IntuneDialogClickListener(StartupActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // 0: continue without the company portal, 1: open the portal install page, otherwise: close
    switch (type) {
      case 0: {
        StartupActivity startupActivity = this.activity;
        startupActivity.getStartupViewModel().setIntuneCompanyPortalEnabled(false);
        startupActivity.startSymphonyActivity();
        return;
      }
      case 1: {
        Activity startupActivity = this.activity;
        BaseApp.getCoreComponentFactory().getUrlManager()
            .openWebUrl(startupActivity, startupActivity.getString(R.string.intune_company_portal_application_install_url));
        return;
      }
      default: {
        Activity startupActivity = this.activity;
        startupActivity.finish();
        return;
      }
    }
  }
}
