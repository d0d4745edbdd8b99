/*
 * Fetches pod authentication from the remote data source and converts it to the domain model. It
 * logs once before the call and once afterwards with the resulting status.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainAuthentication
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSource

internal class AuthenticationRepositoryImpl(
    private val authenticationRemoteDataSource: AuthenticationRemoteDataSource
) : AuthenticationRepository {

    override suspend fun checkPodAuthentication(): Authentication {
        Log.i("Check pod authentication")
        return authenticationRemoteDataSource.checkPodAuthentication().toDomainAuthentication().apply {
            // apply returns the converted object unchanged; when status is null, the message shows
            // "null".
            Log.i("Pod authentication status is ${status?.optionalValue}")
        }
    }
}
