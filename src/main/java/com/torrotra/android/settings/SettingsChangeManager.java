/*
 * Tracks edits to one settings type against the last known server state. The manager keeps two
 * copies: committedSettings is what the server is believed to hold, and pendingSettings collects
 * edits made through addChange. commitChanges sends the pending copy only when it differs from the
 * committed one. handleSettingsResponse, given a response, reloads both copies from UserSettings
 * on success and then notifies listeners. Both server requests run only while the device is
 * online.
 */
package com.torrotra.android.settings;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Settings;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.core.api.request.settings.GetSettingsRequest;
import com.torrotra.android.core.api.request.settings.UpdateSettingsRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.NetworkUtils;

import callbacks.SettingsRequestCallback;

public class SettingsChangeManager extends NonObservingBaseManager<SettingsChangeManager.ISettingsChangeManagerListener> {

    public SettingsChangeManager(SettingsType settingsType) {
        super(ISettingsChangeManagerListener.class);

        this.settingsType = settingsType;
        this.committedSettings = UserSettings.get().getSettings(this.settingsType);
        // Pending starts as a separate copy so that edits leave committedSettings untouched, and
        // the equals check in commitChanges can detect them.
        this.pendingSettings = this.committedSettings.copy();
    }

    public Settings committedSettings;
    public Settings pendingSettings;

    public SettingsType settingsType;

    public interface ISettingsChangeManagerListener {
        void onUpdatedSettings();
        void onFailedToUpdateSettings();
    }

    public <T> void addChange(@NonNull String key, T value) {
        pendingSettings.setSettingValue(key, value);
    }

    public void commitChanges() {
        // Offline, nothing is sent and no listener is called, so pending edits stay in place.
        if (!isChangeAllowed()) {
            // can't commit
        } else if (!committedSettings.equals(pendingSettings)) {
            // The committed copy is advanced before the request goes out. A repeated commit with
            // no new edits therefore compares equal and sends nothing.
            committedSettings = pendingSettings.copy();
            UpdateSettingsRequest request = new UpdateSettingsRequest(pendingSettings);
            DataServer.instance().execute(request)
                    .subscribe(new SettingsRequestCallback(this, 2), new SettingsRequestCallback(this, 3));
        } else {
            // With nothing to send, listeners still get a success callback so they resync their
            // UI.
            allListeners().onUpdatedSettings();
        }
    }

    // Reloads the server state after a request and notifies the listeners of the outcome.
    public static void handleSettingsResponse(SettingsChangeManager manager, DataResponse commitResponse) {
        if (!commitResponse.isError()) {
            // On success, both copies are reloaded from the UserSettings cache, which discards any
            // pending edits made while the request was in flight.
            manager.committedSettings = UserSettings.get().getSettings(manager.settingsType);
            manager.pendingSettings = manager.committedSettings.copy();

            manager.allListeners().onUpdatedSettings();
        } else {
            // On error, both copies are left as they were.
            manager.allListeners().onFailedToUpdateSettings();
        }
    }

    public <T> T getPostCommitValue(@NonNull String key, T defaultValue) {
        Object result = pendingSettings.getSettingValue(key);
        // An absent or null stored value yields defaultValue. The cast to T is unchecked, so a
        // caller that asks for the wrong type only finds out where the result is used.
        return result != null ? (T) result : defaultValue;
    }

    public boolean isChangeAllowed() {
        // Changes are allowed exactly while the app context reports being online.
        return NetworkUtils.isOnline(BaseApp.getContext());
    }

    public void updateSettingsData() {
        // When offline, no fetch is made and listeners are not called.
        if (!isChangeAllowed()) {
            return;
        }
        GetSettingsRequest settingsRequest = new GetSettingsRequest(settingsType);
        DataServer.instance().execute(settingsRequest)
                .subscribe(new SettingsRequestCallback(this, 0), new SettingsRequestCallback(this, 1));
    }
}
