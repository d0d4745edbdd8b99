/*
 * Hosts the open-email screen in the login flow. createIntent packs the login data into extras
 * through the base class helper, and getFragment reads it back with getLoginDataFromExtras to
 * build the OpenEmailFragment.
 */
package com.torrotra.android.login.emailverification.openemail;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

public class OpenEmailActivity extends BaseLoginFlowActivity {

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull SimpleLoginData loginData) {
        Intent intent = new Intent(context, OpenEmailActivity.class);
        intent.putExtras(createIntentExtras(loginData));
        return intent;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return OpenEmailFragment.createInstance(getLoginDataFromExtras());
    }
}
