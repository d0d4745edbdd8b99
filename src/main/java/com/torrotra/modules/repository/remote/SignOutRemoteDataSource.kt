/*
 * Signs a session out of the key manager and of the pod, as two separate calls.
 */
package com.torrotra.modules.repository.remote

interface SignOutRemoteDataSource {
    suspend fun keyManagerSignOut(sessionToken: String, sessionKey: String, antiCsrfToken: String)
    suspend fun podSignOut(sessionToken: String, sessionKey: String, antiCsrfToken: String)
}
