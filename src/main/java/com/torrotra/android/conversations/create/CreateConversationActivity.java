/*
 * Hosts the new-chat screen: it inflates the layout, sets a toolbar with a back button, and on
 * first creation puts a CreateConversationFragment in the create_chat_fragment container. When
 * that fragment reports a created stream, the activity opens the conversation for the stream's
 * thread and then finishes.
 */
package com.torrotra.android.conversations.create;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.StatusBanner;

public class CreateConversationActivity extends BaseActivity
        implements CreateConversationFragment.ICreateConversationFragmentListener {
    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat);
        setupToolbarWithBack(getString(R.string.str_chat_new_chat));

        // This runs only on a fresh start; after recreation the fragment manager restores the
        // existing fragment, and a second replace would build a new one.
        if (savedInstanceState == null) {
            Fragment fragment = new CreateConversationFragment();
            fragment.setArguments(new Bundle());

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.create_chat_fragment, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onStreamCreated(Fragment fragment, StreamData streamData) {
        Router.startConversationActivity(this, streamData.stream.threadId, null);
        // Finishing takes this screen off the back stack, so Back from the conversation does not
        // return here.
        finish();
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Nullable
    @Override
    public StatusBanner getStatusBanner() {
        return null;
    }
}
