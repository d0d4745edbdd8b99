/*
 * Builds a POST to the channel update path that sends a form-encoded remove action for one device.
 * It expects no result value, and the class is internal to the module.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.interceptor.PodAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PrependUrlInterceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkEmptyResultRequest

/**
 * Like PodSignOutRequest, it adds URL and authentication interceptors, built from the pod base
 * URL, session key and anti-CSRF token, after the caller's list. Unlike it, it adds no cookie
 * interceptor.
 */
internal class PubNubRemoveChannelRequest(
    unauthenticatedInterceptors: Iterable<InterceptorInterface>,

    podBaseUrl: String,
    podSessionKey: String,
    podAntiCsrfToken: String,

    private val realTimeNotificationDeviceId: String,
    private val firebaseCloudMessagingToken: String,
    private val applicationPackageName: String
) : WrappingNetworkEmptyResultRequest(
    unauthenticatedInterceptors +
        PrependUrlInterceptor(podBaseUrl) +
        PodAuthenticationInterceptor(podSessionKey, podAntiCsrfToken)
) {
    override suspend fun createRequest(): HttpPostRequest {
        // Two fields are fixed, action "remove" and deviceType "android". The device id, messaging
        // token and package name are sent as given, with no check for empty values.
        val map = mapOf(
            "action" to "remove",
            "deviceType" to "android",
            "deviceId" to realTimeNotificationDeviceId,
            "deviceToken" to firebaseCloudMessagingToken,
            "applicationId" to applicationPackageName
        )
        val body = HttpRequestBody.FormEncodedBody(map)

        return HttpPostRequest(
            url = "/pubnub/UpdateChannel",
            body = body
        )
    }
}
