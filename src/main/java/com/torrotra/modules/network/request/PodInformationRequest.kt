/*
 * Builds a GET for the pod information path, with a result typed as PodInformation and the
 * pod-authenticated interceptors passed to the base class. The class is internal to the module,
 * and the request has no parameters or body, so every instance sends the same GET.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.network.domain.PodInformation
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

internal class PodInformationRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<PodInformation>
) : WrappingNetworkRequest<PodInformation>(podAuthenticatedInterceptors, jsonConverter) {

    override suspend fun createRequest(): HttpGetRequest =
        HttpGetRequest("/webcontroller/public/podInfo")
}
