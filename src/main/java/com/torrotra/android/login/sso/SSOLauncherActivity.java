/*
 * Activity hosting the SSO launcher screen. createIntent packs the login data into the intent
 * extras through the base class helper, and getFragment reads it back to build the
 * SSOLauncherFragment.
 */
package com.torrotra.android.login.sso;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

public class SSOLauncherActivity extends BaseLoginFlowActivity {

    public static Intent createIntent(Context context, SimpleLoginData loginData) {
        Intent intent = new Intent(context, SSOLauncherActivity.class);
        intent.putExtras(BaseLoginFlowActivity.createIntentExtras(loginData));
        return intent;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return SSOLauncherFragment.createInstance(getLoginDataFromExtras());
    }

}
