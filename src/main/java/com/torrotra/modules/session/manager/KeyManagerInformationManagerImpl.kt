/*
 * Manages the one stored KeyManagerInformation through the single-instance manager base, built on
 * its local data source wrapped with nullable(), and adds a reader for the stored base URL.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.KeyManagerInformation
import com.torrotra.modules.session.manager.local.KeyManagerInformationLocalDataSource

/**
 * This is the key manager information manager impl. Simple single entity.
 */
class KeyManagerInformationManagerImpl(
    keyManagerInformationLocalDataSource: KeyManagerInformationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<KeyManagerInformation>(keyManagerInformationLocalDataSource.nullable()),
    KeyManagerInformationManager {

    /**
     * Calls get() on each request and safe-calls keyManagerBaseUrl, so an absent stored entity
     * yields null.
     */
    override suspend fun getKeyManagerBaseUrl(): String? = get()?.keyManagerBaseUrl

    /**
     * Always null, so no default KeyManagerInformation is provided.
     */
    override fun default(): KeyManagerInformation? = null
}
