/*
 * Hosts the step that asks for an email address; the shared login-flow base class shows whatever
 * fragment getFragment returns.
 */
package com.torrotra.android.login.gatherpod.fromemail;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;

/**
 * Activity to gather pod information.
 */
public class GatherPodFromEmailActivity extends BaseLoginFlowActivity {

  /**
   * A plain explicit intent with no extras.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, GatherPodFromEmailActivity.class);
  }

  @NonNull
  @Override
  public Fragment getFragment() {
    return GatherPodFromEmailFragment.createInstance();
  }
}
