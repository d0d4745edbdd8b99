/*
 * Shows the rooms of a given user. createIntent packs the user id and name as extras, and
 * onInitializedCreate puts a RoomListFragment for that id into the default layout under a
 * back-navigating toolbar. The name extra is not read in this file.
 */
package com.torrotra.android.rooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.main.IContentLoadingListener;
import com.torrotra.android.profile.room.RoomListFragment;

public class UserRoomsActivity extends BaseActivity implements IContentLoadingListener
{
    /**
     * RoomListFragment is given the "USER_ID" extra, so a caller must use this method or set the
     * same key.
     */
    public static Intent createIntent(Context context, String dwUserId, String userName)
    {
        Intent i = new Intent(context, UserRoomsActivity.class);
        i.putExtra("USER_ID", dwUserId);
        i.putExtra("USER_NAME", userName);
        return i;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots()
    {
        // Returning false means this screen does not force screenshot blocking. The base
        // activity's other rules may still apply.
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState)
    {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate list. The tag lookup guards
        // against a second add as well.
        if (savedInstanceState == null && getSupportFragmentManager().findFragmentByTag("RoomListFragment") == null)
        {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // The tag given here must match the one looked up above for the duplicate check to
            // work.
            fragmentTransaction.replace(R.id.fragment,
                    RoomListFragment.newInstance(getIntent().getStringExtra("USER_ID")),
                    "RoomListFragment");
            fragmentTransaction.commit();
        }

        setupToolbarWithBack(getString(R.string.str_act_profile_rooms));
    }
}
