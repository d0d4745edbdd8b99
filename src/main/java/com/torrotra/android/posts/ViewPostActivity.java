/*
 * Hosts ViewPostFragment for a single post whose id arrives in the intent extra set by
 * createIntent. On each creation it resolves the id, sets the layout and a close toolbar, and adds
 * the fragment only on a fresh start.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;

public class ViewPostActivity extends BaseActivity {

    public static final int REQUEST_VIEW_POST_ACTIVITY = 13;

    private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    public String messageId;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String messageId) {
        // Callers must pass a non-null id; it is the only extra this screen reads.
        return new Intent(context, ViewPostActivity.class).putExtra(EXTRA_MESSAGE_ID, messageId);
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_view_post);

        if (savedInstanceState != null) {
            // On recreation the id is read from the saved state, and the intent extra is used when
            // the saved bundle lacks the key.
            messageId = savedInstanceState.getString(EXTRA_MESSAGE_ID, getIntent().getStringExtra(EXTRA_MESSAGE_ID));
        } else {
            messageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        }

        setupToolbarWithClose(getString(R.string.str_post_post));

        // After recreation the FragmentManager restores the existing fragment itself, so adding it
        // again would stack a second copy in R.id.fragment.
        if (savedInstanceState == null) {
            BaseFragment fragment = ViewPostFragment.newInstance(messageId);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment, fragment, "ViewPostFragment");
            transaction.commit();
        }
    }
}
