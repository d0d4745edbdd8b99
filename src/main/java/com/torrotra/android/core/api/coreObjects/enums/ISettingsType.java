/*
 * Shared settings contract: a server key plus a boolean default.
 */
package com.torrotra.android.core.api.coreObjects.enums;

public interface ISettingsType {
    String getServerKey();

    boolean getDefaultValue();
}
