package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.User
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * The result type is a list because several ids go in one call.
 */
class UserRequest(
  podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: JsonConverter<List<User>>,
  private val userRemoteIds: Iterable<String>
) :
  WrappingNetworkRequest<List<User>>(podAuthenticatedInterceptors, jsonConverter) {

  override suspend fun createRequest(): HttpPostRequest {
    // Ids are joined into one form field, e.g. ["12", "34"] becomes "12,34". An empty iterable
    // sends an empty string. An id that itself contains a comma would be split.
    val userIds = userRemoteIds.joinToString(separator = ",")
    val parameters = mapOf(
      Pair("userids", userIds),
      Pair("action", "usercurrent"),
      Pair("includeFollowing", "true")
    )
    val body = HttpRequestBody.FormEncodedBody(parameters)
    return HttpPostRequest(url = "/maestro/UserInfo", body = body)
  }
}
