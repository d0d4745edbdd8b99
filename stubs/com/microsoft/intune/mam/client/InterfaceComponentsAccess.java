// Stand-in for the Intune MAM SDK's InterfaceComponentsAccess (not served): looks components up in
// MAMComponents.
package com.microsoft.intune.mam.client;

import com.microsoft.intune.mam.client.app.MAMComponents;

public final class InterfaceComponentsAccess {

    private InterfaceComponentsAccess() {
    }

    public static <T> T get(Class<T> componentClass) {
        return MAMComponents.get(componentClass);
    }
}
