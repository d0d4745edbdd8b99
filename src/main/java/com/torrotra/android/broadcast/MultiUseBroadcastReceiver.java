package com.torrotra.android.broadcast;

import android.content.Context;
import android.content.Intent;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;
import com.torrotra.android.eventbus.ConnectivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide receiver of system broadcasts: a connectivity change is posted as a
 * {@link ConnectivityEvent}.
 */
public class MultiUseBroadcastReceiver extends MAMBroadcastReceiver {

    @Override
    public void onMAMReceive(Context context, Intent intent) {
        if (BroadcastActions.CONNECTIVITY_CHANGE.equals(intent.getAction())) {
            EventBus.getDefault().post(new ConnectivityEvent());
        }
    }
}
