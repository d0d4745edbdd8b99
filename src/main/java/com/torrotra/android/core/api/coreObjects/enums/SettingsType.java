/*
 * Settings groups; UserSettings stores each group's JSON under "settings_" plus its server key.
 */
package com.torrotra.android.core.api.coreObjects.enums;

public enum SettingsType {
    MOBILE("mobile"),

    ACCOUNT("ACCOUNT");

    private final String mServerKey;

    SettingsType(final String serverKey) {
        this.mServerKey = serverKey;
    }

    public String getServerKey() {
        return this.mServerKey;
    }
}
