package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class TagSuggestionRequest(
  podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: JsonConverter<TagSuggestion>,
  private val tokenizedQuery: String
) :
  WrappingNetworkRequest<TagSuggestion>(podAuthenticatedInterceptors, jsonConverter) {

  override suspend fun createRequest(): HttpGetRequest {
    // tokenizedQuery is sent unchanged under "eQuery". This class does no tokenizing, so callers
    // must pass the query already tokenized.
    val queryParameters = listOf(
      ("eQuery" queryParameterWithValue tokenizedQuery)
    )
    return HttpGetRequest(url = "/client-bff/v1/search/hashtagSuggestion", queryParameters = queryParameters)
  }
}
