package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * Sends no user id. The key returned for "/keys/me" depends on the key manager authenticated
 * interceptors identifying the caller.
 */
class RsaKeyRequest(
  keyManagerAuthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: JsonConverter<RsaKey>
) :
  WrappingNetworkRequest<RsaKey>(keyManagerAuthenticatedInterceptors, jsonConverter) {

  override suspend fun createRequest(): HttpGetRequest {
    return HttpGetRequest(url = "/keys/me")
  }
}
