/*
 * Click listener whose integer action chooses between opening the VIP list and ending the session.
 * Action 0 starts VipListActivity through a guarded start call and reports the click handled.
 */
package com.torrotra.android.settings.sections;

import android.content.Intent;

import androidx.preference.Preference;

import com.torrotra.android.BaseApp;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.vip.viplist.VipListActivity;

public final class VipListClickListener implements Preference.OnPreferenceClickListener {
  // 0: open the VIP list, otherwise: hang up and log out
  public final int action;
  public final SettingsFragment fragment;

  @Override
  public boolean onPreferenceClick(Preference preference) {
    switch (action) {
      case 0:
        IntentUtils.startActivitySafely(fragment, new Intent(fragment.getContext(), VipListActivity.class));
        return true;
      default:
        // Any other action hangs up the current RTC call first, then routes the activity back to
        // login.
        BaseApp.getCoreComponentFactory().getRTCManager().hangup(null);
        Router.logout2Login(fragment.requireActivity(), true, null);
        // Unlike the other branch, this one returns false, reporting the click as not handled.
        return false;
    }
  }

  public VipListClickListener(SettingsFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }
}
