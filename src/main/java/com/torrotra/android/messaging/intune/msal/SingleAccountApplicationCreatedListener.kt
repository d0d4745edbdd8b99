/*
 * Bridges the SDK's callback for creating a single-account application to the coroutine waiting in
 * MsalTokenManagerImpl. It either resumes that coroutine with the created application or throws
 * the error into it.
 */
package com.torrotra.android.messaging.intune.msal

import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.torrotra.modules.logging.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SingleAccountApplicationCreatedListener(private val continuation: Continuation<ISingleAccountPublicClientApplication>) : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    override fun onCreated(application: ISingleAccountPublicClientApplication) {
        Log.i("Single account application created successfully")
        // A continuation may be resumed only once, so a second callback of either kind would throw
        // IllegalStateException.
        continuation.resume(application)
    }

    override fun onError(exception: MsalException) {
        Log.e(exception, "Error while creating single account application")
        // The MsalException is rethrown at the suspended
        // createSingleAccountPublicClientApplication call.
        continuation.resumeWithException(exception)
    }
}
