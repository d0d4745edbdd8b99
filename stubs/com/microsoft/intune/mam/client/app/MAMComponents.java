// Stand-in for the Intune MAM SDK's MAMComponents (not served): the SDK's services on a device on
// which a MAM account is enrolled only when an app config is given (MAMEnrollmentManager).
package com.microsoft.intune.mam.client.app;

import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry;
import com.microsoft.intune.mam.policy.MAMComplianceManager;
import com.microsoft.intune.mam.policy.MAMEnrollmentManager;
import com.microsoft.intune.mam.policy.MAMUserInfo;
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfigManager;

import java.util.HashMap;
import java.util.Map;

public final class MAMComponents {

    private static final Map<Class<?>, Object> COMPONENTS = new HashMap<>();

    static {
        MAMNotificationReceiverRegistry registry = new MAMNotificationReceiverRegistry();
        COMPONENTS.put(MAMNotificationReceiverRegistry.class, registry);
        MAMEnrollmentManager enrollment = new MAMEnrollmentManager(registry);
        COMPONENTS.put(MAMEnrollmentManager.class, enrollment);
        COMPONENTS.put(MAMUserInfo.class, new MAMUserInfo(enrollment));
        COMPONENTS.put(MAMAppConfigManager.class, new MAMAppConfigManager());
        COMPONENTS.put(MAMComplianceManager.class, new MAMComplianceManager());
    }

    private MAMComponents() {
    }

    public static <T> T get(Class<T> componentClass) {
        return componentClass.cast(COMPONENTS.get(componentClass));
    }
}
