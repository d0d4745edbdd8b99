package com.torrotra.android.messaging.intune.msal

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ICurrentAccountResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication

/**
 * Provides API access to creating ISingleAccountPublicClientApplication instances
 * as well as retrieving IAuthenticationResult instances.
 */
interface DefaultMsalManager {
    /**
     * Acquires a token silently as a suspending function.
     */
    suspend fun acquireMAMTokenSilent(
        context: Context,
        @Suppress("UNUSED_PARAMETER") scope: String,
        resourceId: String,
    ): IAuthenticationResult

    /**
     * Creates a new ISingleAccountPublicClientApplication instances as a suspending function.
     */
    suspend fun createDefaultPublicClientApplication(context: Context): ISingleAccountPublicClientApplication

    /**
     * Asynchronously retreives an ICurrentAccountResult instance from a ISingleAccountPublicClientApplication instance.
     */
    suspend fun getCurrentAccount(
        application: ISingleAccountPublicClientApplication,
    ): ICurrentAccountResult

    /**
     * Signs in the user.
     */
    suspend fun signInUser(
        activity: Activity,
        application: ISingleAccountPublicClientApplication,
    ): IAuthenticationResult
}
