// Stand-in for the Intune MAM SDK's MAMAppConfigManager (not served): no MAM service delivers app
// configuration to this device, so every identity's configuration is empty.
package com.microsoft.intune.mam.policy.appconfig;

import java.util.Collections;

public class MAMAppConfigManager {

    public MAMAppConfig getAppConfig(String identity) {
        return new MAMAppConfig(Collections.emptyList());
    }
}
