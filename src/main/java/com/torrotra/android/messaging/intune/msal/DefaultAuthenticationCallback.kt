/*
 * Turns MSAL's callback-based authentication into a coroutine result by resuming the stored
 * continuation from whichever callback fires. A continuation can be resumed only once, so each
 * instance must serve a single request.
 */
package com.torrotra.android.messaging.intune.msal

import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import com.torrotra.modules.logging.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Default implementation of [AuthenticationCallback] that logs each event and forwards the result to a continuation.
 */
class DefaultAuthenticationCallback(
    private val continuation: Continuation<IAuthenticationResult>,
) : AuthenticationCallback {
    override fun onCancel() {
        Log.w("Authentication cancelled")
        // Cancellation becomes AuthenticationCancelledException rather than an MsalException, so
        // callers can catch it apart from real failures.
        continuation.resumeWithException(AuthenticationCancelledException())
    }

    override fun onError(exception: MsalException) {
        Log.e(exception, "Authentication failed")
        continuation.resumeWithException(exception)
    }

    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        // Only the correlation ID is logged, never the token.
        Log.i("Authentication succeeded with correlation ID: '${authenticationResult.correlationId}'")
        continuation.resume(authenticationResult)
    }
}
