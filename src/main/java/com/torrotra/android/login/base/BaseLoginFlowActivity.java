/*
 * Hosts one login-flow screen. A subclass supplies the fragment through getFragment, and
 * onInitializedCreate places it in the layout's fragment container on first creation. Login data
 * travels between screens as a Serializable intent extra, written by createIntentExtras and read
 * back by getLoginDataFromExtras under the same key.
 */
package com.torrotra.android.login.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.login.model.SimpleLoginData;

public abstract class BaseLoginFlowActivity extends BaseActivity {
    protected static final String ARG_LOGIN_CREDENTIALS = "ARG_LOGIN_CREDENTIALS";

    public static Bundle createIntentExtras(final SimpleLoginData loginData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_LOGIN_CREDENTIALS, loginData);
        return bundle;
    }

    public SimpleLoginData getLoginDataFromExtras() {
        // Returns null if the extra was never set on the starting intent.
        return ((SimpleLoginData) getIntent().getSerializableExtra(ARG_LOGIN_CREDENTIALS));
    }

    @NonNull
    public abstract Fragment getFragment();

    // Login flow screens always block screenshots.
    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return true;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        // The layout must be set before the transaction below, because it provides the
        // R.id.fragment container that the fragment replaces into.
        setContentView(R.layout.activity_fragment_no_appbar_base);

        // A non-null state means the activity is being recreated and the fragment manager restores
        // the existing fragment, so replacing again would create a second copy.
        if (savedInstanceState == null) {
            Fragment f = getFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment, f);
            fragmentTransaction.commit();
        }
    }

}
