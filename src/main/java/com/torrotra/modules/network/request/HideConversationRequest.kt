/*
 * Sets or clears the hidden flag of one conversation with a form-encoded POST. No response payload
 * is expected, which is why the class extends WrappingNetworkEmptyResultRequest and takes no JSON
 * converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkEmptyResultRequest

class HideConversationRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val conversationRemoteId: String,
    private val hidden: Boolean
) : WrappingNetworkEmptyResultRequest(podAuthenticatedInterceptors) {

    /**
     * The Boolean is sent as its toString text, so the form carries isHidden=true or
     * isHidden=false next to the thread id.
     */
    override suspend fun createRequest() = HttpPostRequest(
        url = "/webcontroller/api/v3/conversations/settings/hidden",
        body = HttpRequestBody.FormEncodedBody(
            mapOf(
                "threadId" to conversationRemoteId,
                "isHidden" to hidden.toString()
            )
        )
    )
}
