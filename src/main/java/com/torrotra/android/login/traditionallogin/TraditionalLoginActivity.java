/*
 * Activity that builds its launch intent with login data extras and an old-style flag, then reads
 * both back in getFragment to create a TraditionalLoginFragment. The flag becomes the fragment's
 * showPodField argument, so old-style login shows the pod field.
 */
package com.torrotra.android.login.traditionallogin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

/**
 * Login flow activity that hosts {@link TraditionalLoginFragment}.
 */
public class TraditionalLoginActivity extends BaseLoginFlowActivity {

    private static final String IS_OLD_STYLE_LOGIN_EXTRA = "IS_OLD_STYLE_LOGIN_EXTRA";

    @NonNull
    public static Intent createIntent(Context context,
                                      @NonNull SimpleLoginData existingLoginData,
                                      boolean isOldStyleLogin) {
        Intent optionsIntent = new Intent(context, TraditionalLoginActivity.class);
        optionsIntent.putExtras(createIntentExtras(existingLoginData));
        optionsIntent.putExtra(IS_OLD_STYLE_LOGIN_EXTRA, isOldStyleLogin);
        return optionsIntent;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        SimpleLoginData existingLoginData = getLoginDataFromExtras();
        // Defaults to false when the intent lacks the extra, which hides the pod field.
        boolean isOldStyleLogin = getIntent().getBooleanExtra(IS_OLD_STYLE_LOGIN_EXTRA, false);

        // Without login data in the extras, a new default SimpleLoginData from the helper is used,
        // so the fragment always gets non-null data.
        if (existingLoginData == null) {
            existingLoginData = TraditionalLoginUtils.createSimpleLoginData(getIntent());
        }
        return TraditionalLoginFragment.createInstance(existingLoginData, isOldStyleLogin);
    }
}
