package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.KeyManagerInformation

/**
 * This is the key manager information manager. Simple single entity.
 */
interface KeyManagerInformationManager: SimpleSingleInstanceEntityManager<KeyManagerInformation> {

    /**
     * Returns the key manager base url.
     *
     * @return The key manager base url.
     */
    suspend fun getKeyManagerBaseUrl(): String?
}
