/*
 * Declares a suspending call that asks the server for the pod authentication state.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Authentication

interface AuthenticationRemoteDataSource {

    suspend fun checkPodAuthentication(): Authentication
}
