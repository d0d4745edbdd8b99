package com.torrotra.android.messaging.intune.logging

import com.microsoft.identity.client.Logger
import com.torrotra.modules.dependency.injection.EmptyContentProvider

/**
 * Provider to attach a Symphony specific logger to Intune.
 */
class IntuneLoggerProvider : EmptyContentProvider() {

    init {
        // Runs once, when the provider is constructed, with PII logging off.
        Logger.getInstance().attachSymphonyLogger(enablePII = false)
    }
}
