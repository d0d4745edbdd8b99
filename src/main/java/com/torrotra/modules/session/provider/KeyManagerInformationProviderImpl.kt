/*
 * Reads the Key Manager base URL from the injected manager. Through the interface's default
 * getPrependedUrl, that same value also serves as the prepended URL.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.KeyManagerInformationManager
import kotlinx.coroutines.runBlocking

class KeyManagerInformationProviderImpl(
    private val keyManagerInformationManager: KeyManagerInformationManager
) : KeyManagerInformationProvider {

    /**
     * Runs the suspend getter under runBlocking, which blocks the calling thread until the URL is
     * returned.
     */
    override val keyManagerBaseUrl: String?
        get() = runBlocking { getKeyManagerBaseUrl() }

    override suspend fun getKeyManagerBaseUrl(): String? {
        return keyManagerInformationManager.getKeyManagerBaseUrl()
    }
}
