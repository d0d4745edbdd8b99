package com.torrotra.android.login.gatherpod.frominput;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

/**
 * The activity for the gather pod from input flow.
 *
 */
public class GatherPodFromInputActivity extends BaseLoginFlowActivity {

    /**
     * Creates an intent to launch this activity.
     *
     * @param context The context to start this activity from.
     * @param loginData The login data to pass along.
     * @return The launch intent.
     */
    public static Intent createIntent(Context context, SimpleLoginData loginData) {
        // The login data travels as intent extras, so getFragment can read it back through
        // getLoginDataFromExtras.
        Intent intent = new Intent(context, GatherPodFromInputActivity.class);
        intent.putExtras(createIntentExtras(loginData));
        return intent;
    }


    @NonNull
    @Override
    public Fragment getFragment() {
        // A new fragment is built from the extras on each call, seeded with the data this intent
        // carried.
        return GatherPodFromInputFragment.createInstance(getLoginDataFromExtras());
    }
}
