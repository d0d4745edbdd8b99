/*
 * Contract for a source that suspends to supply a device identifier string.
 */
package com.torrotra.modules.real.time.notification

interface RealTimeNotificationInterface {
    suspend fun getDeviceId(): String
}
