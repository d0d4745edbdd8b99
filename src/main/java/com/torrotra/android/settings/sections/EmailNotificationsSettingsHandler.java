/*
 * Handles account-level email notification settings with two checkboxes, for mentions and for IMs.
 * Neither has an extra condition, so both are enabled whenever the device is online.
 */
package com.torrotra.android.settings.sections;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.enums.AccountSettingsType;
import com.torrotra.android.core.api.coreObjects.enums.ISettingsType;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;

import java.util.List;

public class EmailNotificationsSettingsHandler extends BaseSettingsChangeHandler {
    public EmailNotificationsSettingsHandler() {
        super(SettingsType.ACCOUNT);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public List<ISettingsType> getAllSettingsTypes() {
        // Order must match getAllCheckBoxIds, because the base class pairs entries by index.
        return ImmutableList.of(AccountSettingsType.MENTION, AccountSettingsType.IM);
    }

    @Override
    public List<Integer> getAllCheckBoxIds() {
        return ImmutableList.of(R.string.str_settings_pref_email_notifications_mention,
                R.string.str_settings_pref_email_notifications_im);
    }
}
