/*
 * Hosts the follow list in a single FollowInfoFragment. createIntent packs a user id and a
 * followers-or-following flag into extras. On creation the activity rebuilds the fragment from
 * those extras and places it in the layout's fragment container. Screenshots are not forced off
 * for this screen.
 */
package com.torrotra.android.profile.followinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.main.IContentLoadingListener;

public class FollowInfoActivity extends BaseActivity implements IContentLoadingListener {
    public static final int REQUEST_FOLLOW_INFO_ACTIVITY = 856;

    /**
     * isFollowers true lists the user's followers; false lists the users they follow.
     */
    public static Intent createIntent(Context context, String userId, boolean isFollowers) {
        Intent intent = new Intent(context, FollowInfoActivity.class);

        intent.putExtra("USER_ID", userId);
        intent.putExtra("IS_FOLLOWER", isFollowers);

        return intent;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // On recreation the FragmentManager restores the earlier fragment. A new fragment is added
        // only on a fresh start, and only if no fragment already carries the tag, so the list is
        // never stacked twice.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();

            if (fragmentManager.findFragmentByTag(FollowInfoFragment.class.getSimpleName()) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment, getFragment(),
                        FollowInfoFragment.class.getSimpleName());
                fragmentTransaction.commit();
            }
        }

        setupToolbarWithBack(null);
    }

    public Fragment getFragment() {
        // A missing IS_FOLLOWER extra defaults to true, so the followers list is shown.
        return FollowInfoFragment.newInstance(getIntent().getStringExtra("USER_ID"),
                getIntent().getBooleanExtra("IS_FOLLOWER", true));
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
