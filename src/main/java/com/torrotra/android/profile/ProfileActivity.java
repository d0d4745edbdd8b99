/*
 * Shows a user profile in ProfileFragment. createIntent stores the user id and cross-pod flag as
 * extras, and getFragment reads them back, with the flag defaulting to false when absent.
 * onInitializedCreate sets the layout and adds the fragment under the tag "ProfileFragment". It
 * only does so on a fresh start when no fragment with that tag exists, so a recreated activity
 * keeps its restored fragment rather than stacking a second one. Screenshots are not always
 * blocked here.
 */
package com.torrotra.android.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

public class ProfileActivity extends BaseActivity {
    public static final String EXTRA_USER_ID= "USER_ID";
    public static final String EXTRA_X_POD_USER = "X_POD_USER";

    public static Intent createIntent(Context context, String userId, boolean isXpodUser) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_X_POD_USER, isXpodUser);
        return intent;
    }

    public Fragment getFragment() {
        return ProfileFragment.newInstance(getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getBooleanExtra(EXTRA_X_POD_USER, false));
    }

    @Override public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // A non-null saved state means the fragment manager restores the fragment itself, so
        // adding one here would duplicate it.
        if (savedInstanceState == null &&
                getSupportFragmentManager().findFragmentByTag("ProfileFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment, getFragment(),
                    "ProfileFragment");
            ft.commit();
        }

        setupToolbarWithBack(null);
    }
}
