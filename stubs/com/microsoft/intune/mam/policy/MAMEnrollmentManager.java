// Stand-in for the Intune MAM SDK's MAMEnrollmentManager (not served): an account registered for MAM
// is enrolled when the device is managed (an app config is given, -Dstandin.mam.appconfig), and
// otherwise never, as the device has no company portal; the result is sent to the
// MAM_ENROLLMENT_RESULT receivers as the SDK does, then the app config of the account is announced
// as refreshed.
package com.microsoft.intune.mam.policy;

import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry;
import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification;
import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MAMEnrollmentManager {

    public enum Result {
        ENROLLMENT_SUCCEEDED,
        PENDING,
        COMPANY_PORTAL_REQUIRED
    }

    private final MAMNotificationReceiverRegistry registry;
    private final Map<String, Result> accounts = new ConcurrentHashMap<>();

    public MAMEnrollmentManager(MAMNotificationReceiverRegistry registry) {
        this.registry = registry;
    }

    // No MAM service runs here to ask the app for tokens.
    public void registerAuthenticationCallback(MAMServiceAuthenticationCallback callback) {
    }

    public void registerAccountForMAM(String upn, String aadId, String tenantId) {
        final Result result = System.getProperty("standin.mam.appconfig") != null ? Result.ENROLLMENT_SUCCEEDED : Result.COMPANY_PORTAL_REQUIRED;
        accounts.put(upn, result);
        registry.sendNotification(new MAMEnrollmentNotification() {
            @Override
            public MAMNotificationType getType() {
                return MAMNotificationType.MAM_ENROLLMENT_RESULT;
            }

            @Override
            public Result getEnrollmentResult() {
                return result;
            }
        });
        registry.sendNotification(() -> MAMNotificationType.REFRESH_APP_CONFIG);
    }

    public void unregisterAccountForMAM(String upn) {
        accounts.remove(upn);
    }

    public Result getRegisteredAccountStatus(String upn) {
        return accounts.get(upn);
    }

    /** The enrolled account, or null. */
    String enrolledAccount() {
        for (Map.Entry<String, Result> account : accounts.entrySet()) {
            if (account.getValue() == Result.ENROLLMENT_SUCCEEDED) {
                return account.getKey();
            }
        }
        return null;
    }
}
