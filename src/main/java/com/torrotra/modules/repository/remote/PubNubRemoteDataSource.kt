package com.torrotra.modules.repository.remote

/**
 * Drops the PubNub channel of the given device and application package.
 */
interface PubNubRemoteDataSource {
    suspend fun removePubNubChannel(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String,
        applicationPackageName: String
    )
}
