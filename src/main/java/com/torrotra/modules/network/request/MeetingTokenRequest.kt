/*
 * Builds a POST that asks for meeting tokens for a conference and user, with a result typed as
 * List<MeetingToken>. The interceptors and the converter go straight to WrappingNetworkRequest,
 * and the JSON body is made once at construction.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.MeetingToken
import com.torrotra.modules.network.domain.MeetingTokenRequestBody
import com.torrotra.modules.network.json.MeetingTokenRequestBodyJsonConverter
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class MeetingTokenRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<List<MeetingToken>>,
    private val meetingTokenRequestBodyJsonConverter: MeetingTokenRequestBodyJsonConverter,
    conferenceId: String? = null,
    userId: String? = null
) : WrappingNetworkRequest<List<MeetingToken>>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * Both ids may be null and still go into the one payload, whose third field is always
     * "realtime-media".
     */
    private val meetingTokenRequestBody = MeetingTokenRequestBody(
        listOf(
            MeetingTokenRequestBody.Payload(MeetingTokenRequestBody.PayloadData(conferenceId, userId, "realtime-media"))
        )
    )

    override suspend fun createRequest(): HttpRequest {
        // toJson comes into scope from the converter through with, and the body is serialised
        // again on every call.
        val body = HttpRequestBody.JsonBody(with(meetingTokenRequestBodyJsonConverter) { meetingTokenRequestBody.toJson() })
        return HttpPostRequest(
            url = "/settings-web/api/v1/tokens",
            body = body
        )
    }
}
