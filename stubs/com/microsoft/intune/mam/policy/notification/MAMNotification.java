// Stand-in for the Intune MAM SDK's MAMNotification (not served).
package com.microsoft.intune.mam.policy.notification;

public interface MAMNotification {

    MAMNotificationType getType();
}
