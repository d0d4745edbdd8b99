package com.torrotra.android.messaging.intune.logging

import androidx.annotation.VisibleForTesting
import com.microsoft.identity.client.ILoggerCallback
import com.microsoft.identity.client.Logger
import com.torrotra.modules.logging.Log

/**
 * [ILoggerCallback] implementation. Allows logs from the Intune SDK
 * to be routed through Symphony's [Log] implementation.
 */
@VisibleForTesting
class LoggerCallback(private val enablePII: Boolean) : ILoggerCallback {

    /**
     * Causes the [log] to come through Symphony's [Log] implementation at the appropriate level.
     */
    override fun log(tag: String, logLevel: Logger.LogLevel, message: String, isPII: Boolean) {
        // Non-PII messages always reach the level mapping; PII ones only when built with enablePII
        // true.
        if (isPII && !enablePII) {
            return // return early if is PII and PII is not enabled.
        }
        // Only these four levels are forwarded, each under the SDK's own tag; any other level is
        // dropped.
        when (logLevel) {
            Logger.LogLevel.VERBOSE ->
                Log.tag(tag).v(message)

            Logger.LogLevel.INFO ->
                Log.tag(tag).i(message)

            Logger.LogLevel.WARNING ->
                Log.tag(tag).w(message)

            Logger.LogLevel.ERROR ->
                Log.tag(tag).e(message)

            // Other levels are not logged
            else ->
                Unit // do nothing
        }
    }
}
