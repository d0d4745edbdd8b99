/*
 * Granular notification kinds, each holding its server key, a string resource describing it and
 * its own default on or off value, read through ISettingsType.
 */
package com.torrotra.android.core.api.coreObjects.enums;

import androidx.annotation.StringRes;

import com.torrotra.android.R;

/**
 * IM and MENTION default to on, while ROOM, POST and SIGNAL default to off.
 */
public enum GranularNotificationType implements ISettingsType {
    IM("notifyIM", R.string.str_settings_notification_ims, true),

    ROOM("notifyRoom", R.string.str_settings_notification_rooms, false),

    MENTION("notifyMention", R.string.str_settings_notification_mentions, true),

    POST("notifyPost", R.string.str_settings_notification_posts, false),

    SIGNAL("notifySignal", R.string.str_settings_notification_signals, false);

    private final String mServerKey;

    private final int mDescriptionRes;

    private final boolean mDefaultValue;

    GranularNotificationType(final String serverKey,
                             @StringRes final int descriptionRes,
                             final boolean defaultValue) {
        this.mServerKey = serverKey;
        this.mDescriptionRes = descriptionRes;
        this.mDefaultValue = defaultValue;
    }

    /**
     * Unlike AccountSettingsType, the default differs per member and comes from the constructor
     * argument.
     */
    @Override
    public boolean getDefaultValue() {
        return this.mDefaultValue;
    }

    public @StringRes int getDescriptionRes() {
        return this.mDescriptionRes;
    }

    @Override
    public String getServerKey() {
        return this.mServerKey;
    }
}
