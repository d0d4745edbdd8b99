/*
 * Screen for one signal channel. It takes the channel id from the intent or, after recreation,
 * from saved state, and hosts a SignalMessagesFragment for that id. On every resume it refreshes
 * the toolbar title and rules text from the channel held by DataServer. The same EXTRA_CHANNEL_ID
 * key is used for the intent extra, the saved state and the fragment's arguments.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;

public class SignalMessagesActivity extends BaseActivity {

    public String channelId;

    public TextView rulesText;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String channelId) {
        return new Intent(context, SignalMessagesActivity.class)
            .putExtra("EXTRA_CHANNEL_ID", channelId);
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_messages);

        rulesText = findViewById(R.id.signal_rules);

        // Saved state wins over the intent once the activity has been recreated.
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getString("EXTRA_CHANNEL_ID");
        } else {
            channelId = getIntent().getStringExtra("EXTRA_CHANNEL_ID");
        }

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            BaseFragment signalMessageFragment = SignalMessagesFragment.newInstance(channelId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, signalMessageFragment, "SignalMessagesFragment");
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on each resume, not once in create, so the title and rules follow the channel's
        // current data.
        DataServer dataServer = DataServer.instance();
        Channel channel = dataServer.getChannelForId(channelId);

        String signalTitle = null;
        String rulesTextContent = null;

        if (channel != null) {
            signalTitle = channel.getName();
            if (channel.getRuleGroup() != null) {
                rulesTextContent = channel.getRuleGroup().rulesText(" ");
            }
        }

        setupToolbarWithClose(signalTitle);
        // With no channel or no rule group this sets null, leaving the rules text empty.
        rulesText.setText(rulesTextContent);
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (channelId != null) {
            outState.putString("EXTRA_CHANNEL_ID", channelId);
        }
    }
}
