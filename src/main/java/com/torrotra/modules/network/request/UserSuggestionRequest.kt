package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.HttpQueryParameter
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.UserSuggestion
import com.torrotra.modules.network.json.UserSuggestionJsonConverter
import com.torrotra.modules.network.paging.BasePage
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class UserSuggestionRequest(
  podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: UserSuggestionJsonConverter,
  private val query: String
) : WrappingNetworkRequest<UserSuggestion>(podAuthenticatedInterceptors, jsonConverter) {

  override suspend fun createRequest(): HttpGetRequest {
    // Only the first page is ever requested: offset 0, at most 50 results. The page parameters
    // come before the search parameters in the query.
    val pageQueryParameters = Page(0, 50).asQueryParameters()
    // topOnly and xPod are fixed here; only the query text varies between calls.
    val additionalQueryParameters = listOf(
      ("q" queryParameterWithValue query),
      ("topOnly" queryParameterWithValue false),
      ("xPod" queryParameterWithValue true)
    )
    return HttpGetRequest(
      url = "/client-bff/v1/search/users",
      queryParameters = pageQueryParameters + additionalQueryParameters
    )
  }

  /**
   * Offset and count are kept as properties and also passed to BasePage, so both hold the same
   * values.
   */
  data class Page(val offset: Int, val count: Int) : BasePage(offset, count) {

    // The page size is sent as "limit".
    override fun asQueryParameters(): List<HttpQueryParameter> = listOf(
      ("offset" queryParameterWithValue offset),
      ("limit" queryParameterWithValue count)
    )
  }
}
