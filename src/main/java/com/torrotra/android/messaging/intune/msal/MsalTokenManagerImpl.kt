/*
 * Creates an MSAL single-account client application from the constructor's authority, client ID
 * and redirect URI, then gets tokens for the configured scopes through it. The companion writes
 * these values as pretty-printed JSON to a config file in the cache directory, and the SDK reads
 * that file when it builds the application. Callers must create the application first and pass it
 * to either token method. Callback-based SDK calls are turned into suspend calls through
 * continuations, while the blocking silent call runs on the io dispatcher.
 */
package com.torrotra.android.messaging.intune.msal

import android.app.Activity
import android.content.Context
import com.google.gson.GsonBuilder
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class MsalTokenManagerImpl(private val authority: String, private val clientId: String, private val scopes: List<String>, private val redirectUri: String) : MsalTokenManager {
    companion object {
        /**
         * Runs on the io dispatcher because writing the file blocks. Every call overwrites the
         * same cache file, and apply returns the File itself, which is passed to the SDK.
         */
        private suspend fun writeJsonToFile(context: Context, aadClientID: String, aadRedirectURI: String, aadAuthorityURL: String) = withContext(Dispatchers.io) {
            File(context.cacheDir, "auth_config.json").apply {
                val contents = toJson(aadClientID, aadRedirectURI, aadAuthorityURL)
                writeText(contents)
            }
        }

        private fun toJson(aadClientID: String, aadRedirectURI: String, aadAuthorityURL: String): String {

            // The account mode is fixed to SINGLE, which matches the single-account application
            // built from this config. Only one authority is listed, and it is marked as the
            // default.
            val jsonData = mapOf(
                "client_id" to aadClientID,
                "redirect_uri" to aadRedirectURI,
                "authorization_user_agent" to "DEFAULT",
                "account_mode" to "SINGLE",
                "broker_redirect_uri_registered" to true,
                "authorities" to listOf(
                    mapOf<String, Any>(
                        "authority_url" to aadAuthorityURL,
                        "type" to "AAD",
                        "default" to true
                    )
                )
            )

            val gson = GsonBuilder().setPrettyPrinting().create()

            // Convert the data map to formatted JSON
            return gson.toJson(jsonData)
        }
    }

    override suspend fun createSingleAccountPublicClientApplication(context: Context): ISingleAccountPublicClientApplication {
        val configFile = writeJsonToFile(context, clientId, redirectUri, authority)
        Log.i("Create single account public client application with file: \'$configFile\'")
        // Suspends until the listener either resumes with the created application or throws the
        // MsalException it was given.
        return suspendCoroutine { continuation ->
            PublicClientApplication.createSingleAccountPublicClientApplication(context, configFile, SingleAccountApplicationCreatedListener(continuation))
        }
    }

    override suspend fun getTokenInteractively(activity: Activity, application: ISingleAccountPublicClientApplication): IAuthenticationResult =
            suspendCoroutine { continuation ->
                Log.i("Get token interactively")
                // The coroutine resumes only when DefaultAuthenticationCallback, which holds the
                // continuation, reports the outcome of the sign-in started from the activity.
                application.acquireToken(
                    AcquireTokenParameters.Builder()
                        .startAuthorizationFromActivity(activity)
                        .withScopes(scopes)
                        .withCallback(DefaultAuthenticationCallback(continuation))
                        .build()
                )
            }

    /**
     * This overload of acquireTokenSilent blocks and throws on failure, so it is moved off the
     * caller's thread. Any exception reaches the caller directly.
     */
    override suspend fun getTokenSilently(singleAccountPublicClientApplication: ISingleAccountPublicClientApplication): IAuthenticationResult = withContext(Dispatchers.io) {
        Log.i("Get token silently")
        singleAccountPublicClientApplication.acquireTokenSilent(scopes.toTypedArray(), authority)
    }
}
