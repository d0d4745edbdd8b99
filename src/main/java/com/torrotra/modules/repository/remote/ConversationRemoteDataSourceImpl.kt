/*
 * Fetches conversations over the network and flips their hidden and muted flags, building a fresh
 * request object per call from the authenticated interceptors and converters given at
 * construction. Every read goes through a ConversationsRequest that selects either an offset/count
 * page or a set of ids, and returns the conversations list from the response body. The
 * top-conversations read runs two page requests in parallel and merges them. The write operations
 * execute their request and read the body but return nothing.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Conversation
import com.torrotra.modules.network.json.ConversationsJsonConverter
import com.torrotra.modules.network.json.MuteConversationRequestBodyJsonConverter
import com.torrotra.modules.network.request.ConversationsRequest
import com.torrotra.modules.network.request.HideConversationRequest
import com.torrotra.modules.network.request.MuteConversationRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ConversationRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val conversationsJsonConverter: ConversationsJsonConverter,
    private val muteConversationRequestBodyJsonConverter: MuteConversationRequestBodyJsonConverter
) : ConversationRemoteDataSource {
    /**
     * Builds a paged selection starting at offset and returns whatever conversations the response
     * body holds; includeHidden defaults to true, so hidden conversations are included unless a
     * caller passes false.
     */
    suspend fun getConversationsPage(
        offset: Int = 0,
        count: Int,
        includeHidden: Boolean = true
    ): List<Conversation> {
        val conversationsNetworkRequest = ConversationsRequest(
            podAuthenticatedInterceptors = podAuthenticatedInterceptors,
            jsonConverter = conversationsJsonConverter,
            selection = ConversationsRequest.Page(offset = offset, count = count),
            includeHidden = includeHidden
        )
        return conversationsNetworkRequest.execute().body.conversations
    }

    override suspend fun getAllConversations(): List<Conversation> {
        // This makes one request from offset 0 with count 5000, so the result holds at most what a
        // single page of that size returns; no further pages are requested.
        return getConversationsPage(count = 5000)
    }

    override suspend fun getConversations(conversationIds: Set<String>): List<Conversation> {
        val conversationsNetworkRequest = ConversationsRequest(
            podAuthenticatedInterceptors = podAuthenticatedInterceptors,
            jsonConverter = conversationsJsonConverter,
            selection = ConversationsRequest.Specific(conversationIds),
            includeHidden = true
        )
        return conversationsNetworkRequest.execute().body.conversations
    }

    override suspend fun getTopConversations(): List<Conversation> =
        coroutineScope {
            // Both pages run concurrently inside coroutineScope, so if one request fails the other
            // is cancelled and the failure propagates. flatten puts the page that includes hidden
            // conversations first, and distinct drops repeats by Conversation equality: two
            // 24-item pages sharing 14 equal entries yield 34.
            awaitAll(
                async { getConversationsPage(count = 24, includeHidden = true) },
                async { getConversationsPage(count = 24, includeHidden = false) }
            ).flatten().distinct()
        }

    override suspend fun hideConversation(conversationRemoteId: String) {
        HideConversationRequest(podAuthenticatedInterceptors, conversationRemoteId, hidden = true).execute().body
    }

    override suspend fun muteConversation(conversationRemoteId: String) {
        MuteConversationRequest(
            podAuthenticatedInterceptors,
            muteConversationRequestBodyJsonConverter,
            conversationRemoteId,
            muted = true
        ).execute().body
    }

    override suspend fun unhideConversation(conversationRemoteId: String) {
        HideConversationRequest(podAuthenticatedInterceptors, conversationRemoteId, hidden = false).execute().body
    }

    override suspend fun unmuteConversation(conversationRemoteId: String) {
        MuteConversationRequest(
            podAuthenticatedInterceptors,
            muteConversationRequestBodyJsonConverter,
            conversationRemoteId,
            muted = false
        ).execute().body
    }

    companion object
}
