/*
 * Carries out the remote password operations by building one request object per call with a chosen
 * interceptor list and JSON converter, executing it and returning the parsed body or a field of
 * it. Salt lookups use unauthenticated pod or key manager interceptors. A password change uses the
 * authenticated pod interceptors and the current user id from the session provider. A reset goes
 * unauthenticated to a caller-given pod URL. The combined salt lookup runs the two single lookups
 * concurrently.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.interceptor.PrependUrlInterceptor
import com.torrotra.modules.network.json.ChangePasswordJsonConverter
import com.torrotra.modules.network.json.ChangePasswordRequestBodyJsonConverter
import com.torrotra.modules.network.json.ResetPasswordJsonConverter
import com.torrotra.modules.network.json.SaltJsonConverter
import com.torrotra.modules.network.request.ChangePasswordRequest
import com.torrotra.modules.network.request.KeyManagerSaltRequest
import com.torrotra.modules.network.request.PodSaltRequest
import com.torrotra.modules.network.request.ResetPasswordRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.session.provider.UserInformationProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The class keeps no state of its own beyond these injected collaborators, which each method picks
 * from per request.
 */
class UserPasswordRemoteDataSourceImpl(
        private val changePasswordJsonConverter: ChangePasswordJsonConverter,
        private val changePasswordRequestBodyJsonConverter: ChangePasswordRequestBodyJsonConverter,
        private val keyManagerUnauthenticatedInterceptors: Iterable<InterceptorInterface>,
        private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
        private val podUnauthenticatedInterceptors: Iterable<InterceptorInterface>,
        private val resetPasswordJsonConverter: ResetPasswordJsonConverter,
        private val saltJsonConverter: SaltJsonConverter,
        private val unauthenticatedInterceptors: Iterable<InterceptorInterface>,
        private val userInformationProvider: UserInformationProvider
) : UserPasswordRemoteDataSource {

    /**
     * The user id is read from the session at call time; if it is null, orEmpty() passes an empty
     * string rather than failing here, and the request is still sent.
     */
    override suspend fun changePassword(
            username: String,
            currentPasswordSaltAndHash: PasswordSaltAndHash,
            newPasswordSaltAndHash: PasswordSaltAndHash
    ): ChangePassword =
            ChangePasswordRequest(
                    podAuthenticatedInterceptors,
                    changePasswordJsonConverter,
                    changePasswordRequestBodyJsonConverter,
                    userInformationProvider.getCurrentUserId().orEmpty(),
                    username,
                    currentPasswordSaltAndHash,
                    newPasswordSaltAndHash
            ).execute().body

    /**
     * Only the salt field of the parsed response body is returned; the rest of the body is
     * dropped.
     */
    override suspend fun getKeyManagerSalt(username: String): String =
            KeyManagerSaltRequest(
                    keyManagerUnauthenticatedInterceptors,
                    saltJsonConverter,
                    username
            ).execute().body.salt

    /**
     * The first element of the pair is the pod salt and the second the key manager salt, matching
     * the order of the awaits below.
     */
    override suspend fun getPodAndKeyManagerAndSalts(username: String): Pair<String, String> =
            coroutineScope {
                // Both lookups are started before either is awaited, so the two requests run
                // concurrently.
                val podSalt = async { getPodSalt(username) }
                val keyManagerSalt = async { getKeyManagerSalt(username) }
                // Within coroutineScope a failure in either lookup cancels the other and is
                // rethrown from this call, so a half-filled pair is never returned.
                Pair(podSalt.await(), keyManagerSalt.await())
            }

    /**
     * Same shape as getKeyManagerSalt but through the pod's unauthenticated interceptors; both
     * lookups share the one saltJsonConverter.
     */
    override suspend fun getPodSalt(username: String): String =
            PodSaltRequest(
                    podUnauthenticatedInterceptors,
                    saltJsonConverter,
                    username
            ).execute().body.salt

    /**
     * Goes, unauthenticated, to the pod of the reset link (podUrl), which need not be the session's,
     * and sends both the pod and key manager salt-and-hash in one request.
     */
    override suspend fun resetPassword(
            podUrl: String,
            userRemoteId: String,
            plid: String,
            podPasswordSaltAndHash: PasswordSaltAndHash,
            keyManagerPasswordSaltAndHash: PasswordSaltAndHash
    ): ResetPassword =
            ResetPasswordRequest(
                    unauthenticatedInterceptors + PrependUrlInterceptor(podUrl),
                    resetPasswordJsonConverter,
                    userRemoteId,
                    plid,
                    podPasswordSaltAndHash,
                    keyManagerPasswordSaltAndHash
            ).execute().body
}
