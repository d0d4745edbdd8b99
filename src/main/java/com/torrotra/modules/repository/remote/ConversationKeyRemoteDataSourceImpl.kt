/*
 * Fetches wrapped content keys for a set of String and Long pairs. The set is split into batches,
 * and each batch becomes one WrappedContentKeysMultipleRequest that runs in its own coroutine. The
 * results are joined back into one list.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.WrappedContentKey
import com.torrotra.modules.network.domain.WrappedContentKeysRequest
import com.torrotra.modules.network.json.WrappedContentKeysJsonConverter
import com.torrotra.modules.network.json.WrappedContentKeysRequestJsonConverter
import com.torrotra.modules.network.request.WrappedContentKeysMultipleRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ConversationKeyRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val wrappedContentKeysJsonConverter: WrappedContentKeysJsonConverter,
    private val wrappedContentKeysRequestJsonConverter: WrappedContentKeysRequestJsonConverter
) : ConversationKeyRemoteDataSource {

    /**
     * Example: 2500 pairs make chunks of 999, 999 and 502, so three requests run at once. awaitAll
     * returns their lists in chunk order, and flatten joins them. An empty set makes no chunks and
     * sends no request, so the result is an empty list. Inside coroutineScope, a failing chunk
     * cancels the others and its exception is rethrown.
     */
    override suspend fun get(request: Set<Pair<String, Long>>): List<WrappedContentKey> {
        return coroutineScope {
            // Keys are fetched in chunks of at most 999, all chunks in parallel
            request
                .chunked(999)
                .map { chunkedContentKeys ->
                    async {
                        // Each pair is copied field by field into a WrappedContentKeyRequest, with
                        // first and second kept in that order.
                        val keyRequest = WrappedContentKeysMultipleRequest(
                            podAuthenticatedInterceptors,
                            wrappedContentKeysJsonConverter,
                            wrappedContentKeysRequestJsonConverter,
                            WrappedContentKeysRequest(
                                chunkedContentKeys.map { contentKey ->
                                    WrappedContentKeysRequest.WrappedContentKeyRequest(
                                        contentKey.first,
                                        contentKey.second
                                    )
                                }
                            )
                        )

                        keyRequest.execute().body.wrappedContentKeys
                    }
                }.awaitAll().flatten()
        }
    }

    companion object {

    }
}
