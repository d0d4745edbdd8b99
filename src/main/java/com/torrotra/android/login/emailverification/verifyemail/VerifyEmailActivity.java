/*
 * Hosts the verify-email screen, building its fragment from the data URI of the launching intent.
 */
package com.torrotra.android.login.emailverification.verifyemail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;

public class VerifyEmailActivity extends BaseLoginFlowActivity {

    @NonNull
    @Override
    public Fragment getFragment() {
        return VerifyEmailFragment.createInstance(getIntent().getData());
    }
}
