/*
 * Contract for a suspending pod authentication check that returns a domain Authentication.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Authentication

interface AuthenticationRepository {

    suspend fun checkPodAuthentication(): Authentication
}
