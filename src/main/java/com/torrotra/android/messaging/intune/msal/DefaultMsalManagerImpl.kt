/*
 * Implements each MSAL operation as a suspending call that runs on the IO dispatcher, using
 * suspendCoroutine plus a callback object where MSAL offers only an async API.
 * acquireMAMTokenSilent chains the others: it builds an application from the raw msal_config
 * resource, looks up the signed-in account, then requests a token silently.
 */
package com.torrotra.android.messaging.intune.msal

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ICurrentAccountResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.exception.MsalException
import com.torrotra.android.messaging.intune.R
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class DefaultMsalManagerImpl : DefaultMsalManager {
    companion object {
        /**
         * Used only for interactive sign-in; acquireMAMTokenSilent shadows this name with a
         * resource-derived scope.
         */
        private val scopes = arrayOf("user.read")
    }

    override suspend fun acquireMAMTokenSilent(
        context: Context,
        @Suppress("UNUSED_PARAMETER") scope: String,
        resourceId: String,
    ) = withContext(Dispatchers.io) {
        // A fresh application is built on every call; none is cached between requests.
        val singleAccountPublicClientApplication =
            createDefaultPublicClientApplication(context)
        // Silent acquisition uses the authority of the account already signed in; with none, it
        // fails as MSAL does.
        val currentAccount = getCurrentAccount(singleAccountPublicClientApplication).currentAccount
            ?: throw MsalException("no_current_account", "No account is signed in")
        // A resourceId of "api" gives the single scope "api/.default"; the scope parameter is
        // ignored.
        val scopes = arrayOf("$resourceId/.default")
        // suspendCoroutine is not cancellable, so cancelling the caller leaves it suspended until
        // MSAL calls back.
        suspendCoroutine<IAuthenticationResult> { continuation ->
            singleAccountPublicClientApplication.acquireTokenSilentAsync(
                scopes,
                currentAccount.authority,
                DefaultAuthenticationCallback(continuation),
            )
        }
    }

    override suspend fun createDefaultPublicClientApplication(context: Context) =
        withContext(Dispatchers.io) {
            suspendCoroutine<ISingleAccountPublicClientApplication> { continuation ->
                PublicClientApplication.createSingleAccountPublicClientApplication(
                    /* context = */ context,
                    /* configFileResourceId = */ R.raw.msal_config,
                    /* listener = */ SingleAccountApplicationCreatedListener(continuation),
                )
            }
        }

    override suspend fun getCurrentAccount(
        singleAccountPublicClientApplication: ISingleAccountPublicClientApplication,
    ): ICurrentAccountResult = withContext(Dispatchers.io) {
        // The synchronous currentAccount getter runs on the IO dispatcher instead of the caller's
        // thread.
        singleAccountPublicClientApplication.currentAccount
    }

    override suspend fun signInUser(
        activity: Activity,
        singleAccountPublicClientApplication: ISingleAccountPublicClientApplication,
    ) = withContext(Dispatchers.io) {
        // With no login hint and Prompt.SELECT_ACCOUNT, the user picks an account; a cancel
        // surfaces as AuthenticationCancelledException.
        suspendCoroutine<IAuthenticationResult> { continuation ->
            singleAccountPublicClientApplication.signIn(
                /* activity = */ activity,
                /* loginHint = */ null,
                /* scopes = */ scopes,
                /* prompt = */ Prompt.SELECT_ACCOUNT,
                /* callback = */ DefaultAuthenticationCallback(continuation),
            )
        }
    }
}
