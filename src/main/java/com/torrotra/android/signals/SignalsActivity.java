/*
 * Activity that hosts a single SignalsFragment for the user id passed in its intent and shows a
 * toolbar with a back action.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.main.IContentLoadingListener;

public class SignalsActivity extends BaseActivity implements IContentLoadingListener {

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String userId) {
        Intent intent = new Intent(context, SignalsActivity.class);
        intent.putExtra("USER_ID", userId);
        return intent;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // The fragment is added only on a first creation; after a restore the fragment manager
        // restores it itself, and the tag check also prevents adding a second copy.
        if (savedInstanceState == null) {
            if (getSupportFragmentManager().findFragmentByTag("SignalsFragment") == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, SignalsFragment.newInstance(getIntent().getStringExtra("USER_ID")), "SignalsFragment");
                transaction.commit();
            }
        }

        setupToolbarWithBack(getString(R.string.str_act_profile_signals));
    }

    /**
     * Screenshots are not forced to be blocked on this screen.
     */
    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
