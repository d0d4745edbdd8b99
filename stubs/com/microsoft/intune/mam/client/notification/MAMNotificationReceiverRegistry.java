// Stand-in for the Intune MAM SDK's MAMNotificationReceiverRegistry (not served): keeps the
// receivers of each notification type and hands them the notifications the stand-in sends.
package com.microsoft.intune.mam.client.notification;

import com.microsoft.intune.mam.policy.notification.MAMNotification;
import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MAMNotificationReceiverRegistry {

    private final Map<MAMNotificationType, Set<MAMNotificationReceiver>> receivers = new EnumMap<>(MAMNotificationType.class);

    public synchronized void registerReceiver(MAMNotificationReceiver receiver, MAMNotificationType type) {
        Set<MAMNotificationReceiver> set = receivers.get(type);
        if (set == null) {
            set = new LinkedHashSet<>();
            receivers.put(type, set);
        }
        set.add(receiver);
    }

    public synchronized void unregisterReceiver(MAMNotificationReceiver receiver, MAMNotificationType type) {
        Set<MAMNotificationReceiver> set = receivers.get(type);
        if (set != null) {
            set.remove(receiver);
        }
    }

    public void sendNotification(MAMNotification notification) {
        ArrayList<MAMNotificationReceiver> targets;
        synchronized (this) {
            Set<MAMNotificationReceiver> set = receivers.get(notification.getType());
            targets = set == null ? new ArrayList<>() : new ArrayList<>(set);
        }
        for (MAMNotificationReceiver receiver : targets) {
            receiver.onReceive(notification);
        }
    }
}
