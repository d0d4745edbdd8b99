/*
 * Builds a GET that reads the messages of one conversation, with a result typed as Messages and
 * pod-authenticated interceptors passed on to the base class.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class MessagesRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<Messages>,
    private val conversationRemoteId: String,
    private val limit: Int
) : WrappingNetworkRequest<Messages>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * The parameters go out in the listed order, and only limit and id vary. from and to are fixed
     * at 0 and Long.MAX_VALUE, status is always asked for and tokenIds is always excluded. limit
     * is not checked, so a zero or negative value is sent as is.
     */
    override suspend fun createRequest(): HttpGetRequest =
        HttpGetRequest(
            url = "/dataquery/retrieve_message_by_thread",
            queryParameters = listOf(
                ("limit" queryParameterWithValue limit),
                ("id" queryParameterWithValue conversationRemoteId),
                ("from" queryParameterWithValue 0),
                ("to" queryParameterWithValue Long.MAX_VALUE),
                ("includestatus" queryParameterWithValue true),
                ("excludeFields" queryParameterWithValue "tokenIds")
            )
        )
}
