/*
 * Builds the POST that changes a user's password, carrying the old password hash and new
 * salt-and-hash pairs for both the pod and the key manager. The body is assembled once, at
 * construction, from the constructor arguments. createRequest then serialises it with
 * requestBodyConverter and puts the user id into the path. The interceptors and the result
 * converter go straight to WrappingNetworkRequest.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.json.ChangePasswordRequestBodyJsonConverter
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class ChangePasswordRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<ChangePassword>,
    private val requestBodyConverter: ChangePasswordRequestBodyJsonConverter,
    private val userRemoteId: String,
    oldPasswordHash: String,
    podPasswordSaltAndHash: PasswordSaltAndHash,
    keyManagerPasswordSaltAndHash: PasswordSaltAndHash
) : WrappingNetworkRequest<ChangePassword>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * Each PasswordSaltAndHash is split into its salt and hash here, so swapping the pod and
     * key-manager arguments at the call site would store each pair under the wrong system.
     */
    private val requestBody = ChangePasswordRequestBody(
        data = ChangePasswordRequestBody.Data(
            oldPasswordHash = oldPasswordHash,
            podSalt = podPasswordSaltAndHash.salt,
            podNewPasswordHash = podPasswordSaltAndHash.hash,
            keyManagerSalt = keyManagerPasswordSaltAndHash.salt,
            keyManagerNewPasswordHash = keyManagerPasswordSaltAndHash.hash
        )
    )

    /**
     * For example, a userRemoteId of "42" gives the path /webcontroller/v2/users/42/password.
     */
    override suspend fun createRequest() = HttpPostRequest(
        url = "/webcontroller/v2/users/$userRemoteId/password",
        body = HttpRequestBody.JsonBody(with(requestBodyConverter) { requestBody.toJson() })
    )
}
