/*
 * Combines three handlers for the notification section: granular, quiet mode and VIP list. Each
 * lifecycle call is forwarded to all three in that fixed order. The class also listens to the
 * quiet-mode handler, so a quiet-mode update refreshes the layout of all three.
 */
package com.torrotra.android.settings.sections;

import androidx.annotation.NonNull;

import com.torrotra.android.settings.SettingsFragment;

public class NotificationSettingsHandler implements ISettingsHandler, QuietModeSettingsHandler.IQuietModeListener {

    public GranularNotificationChangeSettingsHandler granularHandler;
    public QuietModeSettingsHandler quietModeHandler;
    public VipListSettingsHandler vipListHandler;

    public NotificationSettingsHandler() {
        this.granularHandler = new GranularNotificationChangeSettingsHandler();
        this.quietModeHandler = new QuietModeSettingsHandler();
        // A quiet-mode update then calls back into onQuietModeSettingsUpdated below.
        this.quietModeHandler.setSettingsUpdateListener(this);
        this.vipListHandler = new VipListSettingsHandler();
    }

    /**
     * SettingsFragment reads the quiet-mode summary through this for the toolbar subtitle.
     */
    public QuietModeSettingsHandler getQuietModeHandler() {
        return quietModeHandler;
    }

    @Override
    public void onDestroy() {
        granularHandler.onDestroy();
        quietModeHandler.onDestroy();
        vipListHandler.onDestroy();
    }

    @Override
    public void onPause() {
        granularHandler.onPause();
        quietModeHandler.onPause();
        vipListHandler.onPause();
    }

    @Override
    public void onQuietModeSettingsUpdated() {
        // Refreshes all three handlers, not only quiet mode.
        onUpdateLayout();
    }

    @Override
    public void onSetupPreferences(@NonNull SettingsFragment fragment) {
        granularHandler.onSetupPreferences(fragment);
        quietModeHandler.onSetupPreferences(fragment);
        vipListHandler.onSetupPreferences(fragment);
    }

    @Override
    public void onUpdateLayout() {
        granularHandler.onUpdateLayout();
        quietModeHandler.onUpdateLayout();
        vipListHandler.onUpdateLayout();
    }
}
