package com.torrotra.android.messaging.intune.msal

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication

/**
 * Interactor responsible for receiving user authentication tokens from Microsoft.
 *
 */
interface MsalTokenManager {

    /**
     * Generates a [ISingleAccountPublicClientApplication] from a resource configuration file.
     *
     * @param context Application context.
     */
    suspend fun createSingleAccountPublicClientApplication(
        context: Context
    ): ISingleAccountPublicClientApplication

    /**
     * Retrieve the Token, maybe prompting the user to sign-in.
     *
     * @param activity The hosting Activity
     * @param application The application to sign the user in as.
     * @return User [IAuthenticationResult], including Authorization Token
     */
    suspend fun getTokenInteractively(
        activity: Activity,
        application: ISingleAccountPublicClientApplication
    ): IAuthenticationResult

    /**
     * Retrieve the User's Authentication Token.
     *
     * @return The user's Authentication Result
     */
    suspend fun getTokenSilently(
        application: ISingleAccountPublicClientApplication
    ): IAuthenticationResult
}
