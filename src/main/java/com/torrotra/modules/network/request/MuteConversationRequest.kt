/*
 * Builds a POST that sets the muted flag of one conversation from a JSON body. It expects no
 * result value, so it takes no response converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.converter.toSafeRemoteId
import com.torrotra.modules.network.domain.MuteConversationRequestBody
import com.torrotra.modules.network.json.MuteConversationRequestBodyJsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkEmptyResultRequest

class MuteConversationRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val muteConversationRequestBodyJsonConverter: MuteConversationRequestBodyJsonConverter,
    private val conversationRemoteId: String,
    muted: Boolean
) : WrappingNetworkEmptyResultRequest(podAuthenticatedInterceptors) {

    /**
     * The body is fixed at construction. muted is kept only as the string "true" or "false", and
     * type is always "unknown".
     */
    private val muteConversationRequestBody = MuteConversationRequestBody(
        type = "unknown",
        isMuted = muted.toString()
    )

    override suspend fun createRequest(): HttpPostRequest {
        // The conversation id goes through toSafeRemoteId before it is put into the path, so the
        // raw id never appears in the URL.
        val path = "/webcontroller/api/v1/settings/me/stream/${conversationRemoteId.toSafeRemoteId()}"
        val body = HttpRequestBody.JsonBody(with(muteConversationRequestBodyJsonConverter) { muteConversationRequestBody.toJson() })
        return HttpPostRequest(
            url = path,
            body = body
        )
    }
}
