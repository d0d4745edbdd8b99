/*
 * Singleton facade that hands each getDeviceId call to the implementation returned by the
 * inherited get().
 */
package com.torrotra.modules.real.time.notification

import com.torrotra.modules.dependency.injection.DependencyContainer

object RealTimeNotification : DependencyContainer.Single<RealTimeNotificationInterface>(),
    RealTimeNotificationInterface {
    override suspend fun getDeviceId(): String = get().getDeviceId()
}
