package com.torrotra.modules.repository.remote

/**
 * Drops a PubNub channel for the given device, user and application package.
 */
interface PubNubRemoteDataSource {
    suspend fun removePubNubChannel(
        sessionToken: String,
        realTimeNotificationDeviceId: String,
        pubNubUserId: String,
        applicationPackageName: String,
        pubNubChannelName: String,
        pubNubSubscriberKey: String
    )
}
