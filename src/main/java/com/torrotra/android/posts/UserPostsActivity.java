/*
 * A screen that lists one user's posts. Callers build its Intent with createIntent, which stores
 * the channel id and user name as extras. When the activity is created, it hosts a
 * PostMessagesFragment for that channel in the fragment container and shows a toolbar with a back
 * button.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.main.IContentLoadingListener;

public class UserPostsActivity extends BaseActivity implements IContentLoadingListener {

    private static final String CHANNEL_ID = "CHANNEL_ID";
    private static final String USER_NAME = "USER_NAME";
    private static final String TAG = "UserPostsActivity";

    /**
     * The user name is stored in the intent but is not read in onInitializedCreate.
     */
    public static Intent createIntent(Context context, String channelId, String userName) {
        Intent intent = new Intent(context, UserPostsActivity.class);
        intent.putExtra(CHANNEL_ID, channelId);
        intent.putExtra(USER_NAME, userName);
        return intent;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_default);

        // The fragment is added only on a fresh start with no fragment under TAG. After
        // recreation, the fragment manager restores the existing one, and replacing it would throw
        // away its state.
        if (savedInstanceState == null && getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, PostMessagesFragment.newInstance(getIntent().getStringExtra(CHANNEL_ID)), TAG);
            transaction.commit();
        }

        setupToolbarWithBack(getString(R.string.str_act_profile_posts));
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // We change base class behavior to not always block screenshots
        // (default to default framework behavior)
        return false;
    }
}
