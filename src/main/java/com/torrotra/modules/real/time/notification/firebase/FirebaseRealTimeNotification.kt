/*
 * Supplies the device id as the Firebase instance ID; getId runs synchronously even though the
 * method is declared suspend.
 */
package com.torrotra.modules.real.time.notification.firebase

import com.google.firebase.iid.FirebaseInstanceId
import com.torrotra.modules.real.time.notification.RealTimeNotificationInterface

internal class FirebaseRealTimeNotification : RealTimeNotificationInterface {

    override suspend fun getDeviceId(): String = FirebaseInstanceId.getInstance().getId()
}
