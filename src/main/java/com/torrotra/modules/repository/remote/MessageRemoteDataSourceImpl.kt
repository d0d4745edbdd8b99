/*
 * Fetches the latest message envelopes of one conversation. It runs a MessagesRequest built from
 * the pod-authenticated interceptors and the JSON converter, then returns only the envelopes from
 * the decoded body.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.json.MessagesJsonConverter
import com.torrotra.modules.network.request.MessagesRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

internal class MessageRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>,
    private val messagesJsonConverter: MessagesJsonConverter,
) : MessageRemoteDataSource {
    override suspend fun getLastMessages(conversationRemoteId: String): List<Messages.Envelope> =
        MessagesRequest(podAuthenticatedInterceptors, messagesJsonConverter, conversationRemoteId, DEFAULT_MESSAGE_LIMIT).execute().body.envelopes

    companion object {
        /**
         * Fixed limit sent with every request; callers cannot choose a different one.
         */
        private const val DEFAULT_MESSAGE_LIMIT = 5
    }
}
