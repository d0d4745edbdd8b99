/*
 * Removes a device's PubNub channel by packing all six arguments into one
 * PubNubRemoveChannelRequest and running it. Nothing from the response is returned, so a call
 * either completes or throws.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.request.PubNubRemoveChannelRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

/**
 * Uses the unauthenticated interceptor set. The pod session values are passed explicitly as arguments.
 */
internal class PubNubRemoteDataSourceImpl(
    private val unauthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>
) : PubNubRemoteDataSource {

    override suspend fun removePubNubChannel(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String,
        realTimeNotificationDeviceId: String,
        firebaseCloudMessagingToken: String,
        applicationPackageName: String
    ) {
        // A new request is built on each call and dropped after execute(). Nothing here catches a
        // failure, so whatever execute() throws reaches the caller.
        PubNubRemoveChannelRequest(
            unauthenticatedInterceptors,
            podBaseUrl,
            podSessionKey,
            podAntiCsrfToken,
            realTimeNotificationDeviceId,
            firebaseCloudMessagingToken,
            applicationPackageName
        ).execute()
    }
}
