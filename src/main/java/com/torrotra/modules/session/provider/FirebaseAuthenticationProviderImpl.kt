/*
 * Reads the cloud messaging token from the authentication record that the injected manager
 * returns. The deprecated property runs the suspend getter, so both paths agree.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.FirebaseAuthenticationManager
import kotlinx.coroutines.runBlocking

class FirebaseAuthenticationProviderImpl(
    private val firebaseAuthenticationManager: FirebaseAuthenticationManager
) : FirebaseAuthenticationProvider {

    /**
     * runBlocking holds the calling thread until the token is read; the declared
     * InterruptedException lets Java callers catch an interrupted wait.
     */
    override val firebaseCloudMessagingToken: String?
        @Throws(InterruptedException::class)
        get() = runBlocking { getFirebaseCloudMessagingToken() }

    override suspend fun getFirebaseCloudMessagingToken(): String? {
        // Returns null when the manager has no record or the record has no token.
        return firebaseAuthenticationManager.get()?.firebaseCloudMessagingToken
    }
}
