/*
 * Declares the sign-out steps: removing a PubNub channel, signing out of the key manager and the
 * pod with session credentials, and signing out locally.
 */
package com.torrotra.modules.repository

interface SignOutRepository {

    suspend fun removePubNubChannel(
        serviceApiUrl: String,
        sessionToken: String,
        userId: String,
        keyManagerToken: String,
        subscribeToNotification: String
    )

    suspend fun keyManagerSignOut(
        serviceApiUrl: String,
        sessionToken: String,
        keyManagerToken: String
    )

    suspend fun podSignOut(serviceApiUrl: String, sessionToken: String, keyManagerToken: String)

    suspend fun localSignOut(isAuthCancelled: Boolean)
}
