/*
 * Hosts the invite-users screen. It sets a layout with a closing toolbar and, on first creation,
 * places an InviteUsersFragment whose arguments are a copy of the launching intent's extras.
 */
package com.torrotra.android.invitation;

import android.os.Bundle;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

public class InviteUsersActivity extends BaseActivity {
    /**
     * The fragment reads this from its arguments to decide whether skip is shown and whether
     * closing opens the streams screen.
     */
    public static final String EXTRA_IS_PART_OF_SIGN_UP = "com.torrotra.android.invitation.InviteUsersActivity.EXTRA_IS_PART_OF_SIGN_UP";

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public boolean shouldHomeButtonFinishActivity() {
        return false;
    }

    @Override
    public void onInitializedCreate(final Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_users);

        setupToolbarWithClose(getString(R.string.str_act_invite_users));

        // After recreation the fragment manager restores the fragment, so this check avoids
        // creating a fresh one that would replace it and drop its state.
        if (savedInstanceState == null) {
            InviteUsersFragment inviteUsersFragment = new InviteUsersFragment();

            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle inviteUsersFragmentArgs = new Bundle();
                inviteUsersFragmentArgs.putAll(getIntent().getExtras());
                inviteUsersFragment.setArguments(inviteUsersFragmentArgs);
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.invite_users_fragment, inviteUsersFragment)
                    .commit();
        }
    }
}
