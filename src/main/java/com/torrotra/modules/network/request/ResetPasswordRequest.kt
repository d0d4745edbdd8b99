package com.torrotra.modules.network.request

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * Uses the pod unauthenticated interceptor chain, unlike the other requests in this package.
 */
class ResetPasswordRequest(
  podUnauthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: JsonConverter<ResetPassword>,
  private val userRemoteId: String,
  private val plid: String,
  private val podPasswordSaltAndHash: PasswordSaltAndHash,
  private val keyManagerPasswordSaltAndHash: PasswordSaltAndHash
) :
  WrappingNetworkRequest<ResetPassword>(podUnauthenticatedInterceptors, jsonConverter) {

  /**
   * Both salt and hash pairs are sent in one form. The pod pair goes under salt/hPassword and the
   * key manager pair under kSalt/khPassword. Swapping them would pair each salt with the wrong
   * hash.
   */
  override suspend fun createRequest(): HttpPostRequest {
    val parameters = mapOf(
      Pair("userId", userRemoteId),
      Pair("plid", plid),
      Pair("salt", podPasswordSaltAndHash.salt),
      Pair("hPassword", podPasswordSaltAndHash.hash),
      Pair("kSalt", keyManagerPasswordSaltAndHash.salt),
      Pair("khPassword", keyManagerPasswordSaltAndHash.hash)
    )
    val body = HttpRequestBody.FormEncodedBody(parameters)
    return HttpPostRequest(url = "/login/resetpassword", body = body)
  }
}
