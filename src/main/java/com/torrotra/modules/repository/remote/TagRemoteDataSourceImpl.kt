/*
 * Turns a tokenized query into a TagSuggestion. It runs a TagSuggestionRequest with the
 * pod-authenticated interceptors and decodes the body through the injected TagSuggestion
 * converter.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.TagSuggestionRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

internal class TagRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>,
    private val tagSuggestionJsonConverter: JsonConverter<TagSuggestion>
) : TagRemoteDataSource {
    /**
     * The query is passed to the request as given; no tokenizing happens here.
     */
    override suspend fun getTagSuggestion(tokenizedQuery: String): TagSuggestion = TagSuggestionRequest(
        podAuthenticatedInterceptors,
        tagSuggestionJsonConverter,
        tokenizedQuery
    ).execute().body
}
