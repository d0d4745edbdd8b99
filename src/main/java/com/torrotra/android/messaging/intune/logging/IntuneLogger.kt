package com.torrotra.android.messaging.intune.logging

import com.microsoft.identity.client.Logger

/**
 * Attaches a Symphony Logger callback to [Logger]
 *
 * @param enablePII allows logging of personally identifiable information
 */
fun Logger.attachSymphonyLogger(enablePII: Boolean) {
    // The same flag drives both the SDK's PII setting and the callback's own filter.
    setEnablePII(enablePII)
    setExternalLogger(LoggerCallback(enablePII))
}
