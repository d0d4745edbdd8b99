/*
 * Handles mobile granular notification settings through five checkboxes. They are enabled only
 * while online and while UserSettings reports granular notifications as enabled.
 */
package com.torrotra.android.settings.sections;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.coreObjects.enums.GranularNotificationType;
import com.torrotra.android.core.api.coreObjects.enums.ISettingsType;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;

import java.util.List;

public class GranularNotificationChangeSettingsHandler extends BaseSettingsChangeHandler {

    public GranularNotificationChangeSettingsHandler() {
        super(SettingsType.MOBILE);
    }

    @Override
    public boolean isEnabled() {
        return UserSettings.get().isGranularEnabled();
    }

    @Override
    public List<ISettingsType> getAllSettingsTypes() {
        // The base class pairs these with the ids below by index (IM, room, mention, post,
        // signal), so both lists must be reordered together.
        return ImmutableList.of(
                GranularNotificationType.IM,
                GranularNotificationType.ROOM,
                GranularNotificationType.MENTION,
                GranularNotificationType.POST,
                GranularNotificationType.SIGNAL);
    }

    @Override
    public List<Integer> getAllCheckBoxIds() {
        return ImmutableList.of(
                R.string.str_settings_pref_notification_im,
                R.string.str_settings_pref_notification_room,
                R.string.str_settings_pref_notification_mention,
                R.string.str_settings_pref_notification_post,
                R.string.str_settings_pref_notification_signal
        );
    }
}
