/*
 * Reads the analytics anonymous id from the stored analytics record that the injected manager
 * returns, offering a suspend getter and a blocking property.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.AnalyticsInformationManager
import kotlinx.coroutines.runBlocking

class AnalyticsInformationProviderImpl(
    private val analyticsInformationManager: AnalyticsInformationManager
) : AnalyticsInformationProvider {

    /**
     * Blocks the calling thread until the suspend getter finishes, so both access paths return the
     * same value.
     */
    override val analyticsAnonymousId: String?
        get() = runBlocking { getAnalyticsAnonymousId() }

    override suspend fun getAnalyticsAnonymousId(): String? {
        // Returns null both when the manager has no stored record and when the record holds no id.
        return analyticsInformationManager.get()?.analyticsAnonymousId
    }
}
