// Stand-in for the Intune MAM SDK's MAMEnrollmentNotification (not served).
package com.microsoft.intune.mam.policy.notification;

import com.microsoft.intune.mam.policy.MAMEnrollmentManager;

public interface MAMEnrollmentNotification extends MAMNotification {

    MAMEnrollmentManager.Result getEnrollmentResult();
}
