package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.request.PubNubRemoveChannelRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

/**
 * Uses the unauthenticated interceptor set. The session token is passed explicitly as an argument.
 */
internal class PubNubRemoteDataSourceImpl(
    private val unauthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>
) : PubNubRemoteDataSource {

    override suspend fun removePubNubChannel(
        sessionToken: String,
        realTimeNotificationDeviceId: String,
        pubNubUserId: String,
        applicationPackageName: String,
        pubNubChannelName: String,
        pubNubSubscriberKey: String
    ) {
        // Nothing is returned, so the caller sees failure only as an exception from execute.
        PubNubRemoveChannelRequest(
            unauthenticatedInterceptors,
            sessionToken,
            realTimeNotificationDeviceId,
            pubNubUserId,
            applicationPackageName,
            pubNubChannelName,
            pubNubSubscriberKey
        ).execute()
    }
}
