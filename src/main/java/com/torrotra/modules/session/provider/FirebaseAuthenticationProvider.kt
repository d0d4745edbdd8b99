package com.torrotra.modules.session.provider

/**
 * Provider for Firebase Authentication
 */
interface FirebaseAuthenticationProvider {

    /**
     * Fetches FCM Token
     * @return the string token
     */
    @Deprecated(message = "Use the suspend fun get", replaceWith = ReplaceWith("getFirebaseCloudMessagingToken()"))
    @get:Throws(InterruptedException::class)
    val firebaseCloudMessagingToken: String?

    /**
     * Fetches the FCM Token.
     *
     * @return the FCM token string
     */
    suspend fun getFirebaseCloudMessagingToken(): String?
}
