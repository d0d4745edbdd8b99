/*
 * Builds a GET for the conference list of one user, with a result typed as Meetings. It passes
 * meeting-authenticated interceptors, not pod-authenticated ones, to the base class.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Meetings
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * userRemoteId is always sent, and listOfNotNull drops a null conferenceId entry. With
 * conferenceId = null the query holds userId alone; with "c1" it holds userId and then
 * conferenceId.
 */
class MeetingsRequest(
    meetingAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Meetings>,
    private val userRemoteId: String,
    private val conferenceId: String? = null
) : WrappingNetworkRequest<Meetings>(meetingAuthenticatedInterceptors, jsonConverter) {

    // The conference id parameter is only sent when one is given
    override suspend fun createRequest(): HttpGetRequest =
        HttpGetRequest(
            url = "/rtc/cs/rtc/v1/conferences",
            queryParameters = listOfNotNull(
                ("userId" queryParameterWithValue userRemoteId),
                conferenceId?.let {
                    ("conferenceId" queryParameterWithValue it)
                }
            )
        )
}
