// Stand-in for the Intune MAM SDK's MAMNotificationType (not served): the types the app handles.
package com.microsoft.intune.mam.policy.notification;

public enum MAMNotificationType {
    REFRESH_APP_CONFIG,
    WIPE_USER_DATA,
    COMPLIANCE_STATUS,
    MAM_ENROLLMENT_RESULT
}
