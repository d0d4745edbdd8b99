/*
 * Hosts one settings fragment, picked by a root preference key taken from the launching intent.
 * The key decides both which fragment class is used and which subtree of preferences it shows.
 * When a nested preference screen is opened, the activity does not swap fragments in place. It
 * starts a new instance of itself through Router with that screen's key, so each level of settings
 * is its own activity on the back stack.
 */
package com.torrotra.android.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.settings.canary.CanarySettingsFragment;

public class SettingsActivity extends BaseActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    public static final String EXTRA_ROOT_PREFERENCE_KEY = "com.torrotra.android.settings.SettingsActivity.EXTRA_ROOT_PREFERENCE_KEY";

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        setupToolbarWithBack(getString(R.string.str_title_settings));

        // Build the fragment only on first creation; on recreation the fragment manager restores
        // the existing one with its arguments.
        if (savedInstanceState == null) {
            String rootKey = "";
            if (getIntent() != null && getIntent().getExtras() != null) {
                // When extras exist but lack this key, rootKey becomes null, which
                // SettingsFragment treats as the main settings screen.
                rootKey = getIntent().getStringExtra(EXTRA_ROOT_PREFERENCE_KEY);
            }

            Fragment fragment;
            // Only this exact key selects the canary fragment; every other key, null included,
            // uses SettingsFragment with that key as its preference root.
            if ("ROOT_KEY_CANARY_SCREEN".equals(rootKey)) {
                fragment = new CanarySettingsFragment();
            } else {
                fragment = new SettingsFragment();
            }

            Bundle args = new Bundle();
            args.putString(
                    PreferenceFragmentCompat.ARG_PREFERENCE_ROOT,
                    rootKey);
            fragment.setArguments(args);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.settings_fragment, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onPreferenceStartScreen(@NonNull PreferenceFragmentCompat preferenceFragmentCompat,
                                           @NonNull PreferenceScreen preferenceScreen) {
        // Returning true tells the preference library that the nested screen was handled here, so
        // it does no navigation of its own.
        Router.startSettingsActivity(this, preferenceScreen.getKey());
        return true;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
