/*
 * Hosts the add-number fragment. createIntent packs the login data and the registration flag as
 * extras, and getFragment reads them back to build the fragment, so both must use the same extra
 * key.
 */
package com.torrotra.android.login.twofa.addnumber;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

public class TwoFaAddNumberActivity extends BaseLoginFlowActivity {
  private static final String IS_REGISTRATION_EXTRA = "IS_REGISTRATION_EXTRA";

  public static Intent createIntent(
          Context context, SimpleLoginData loginData, boolean isRegistration) {
    Intent intent = new Intent(context, TwoFaAddNumberActivity.class);
    intent.putExtras(createIntentExtras(loginData));
    intent.putExtra(IS_REGISTRATION_EXTRA, isRegistration);
    return intent;
  }

  @Override
  @NonNull
  public Fragment getFragment() {
    // A missing registration extra defaults to false, which sends the screen down the login path.
    return TwoFaAddNumberFragment.createInstance(getLoginDataFromExtras(),
            getIntent().getBooleanExtra(IS_REGISTRATION_EXTRA,false));
  }

}
