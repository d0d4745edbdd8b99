/*
 * Account settings mapped to their server keys; every member defaults to true through the shared
 * ISettingsType contract.
 */
package com.torrotra.android.core.api.coreObjects.enums;

public enum AccountSettingsType implements ISettingsType {
    MENTION("notifyMentionsViaEmail"),

    IM("notifyIMsViaEmail");

    private final String mServerKey;

    AccountSettingsType(String serverKey) {
        mServerKey = serverKey;
    }

    @Override
    public String getServerKey() {
        return mServerKey;
    }

    @Override
    public boolean getDefaultValue() {
        return true;
    }
}
