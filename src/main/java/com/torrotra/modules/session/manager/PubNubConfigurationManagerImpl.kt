/*
 * Serves the PubNub settings from a nullable view of the local data source. Each getter reads the
 * whole entity and picks out one field.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.PubNubConfiguration
import com.torrotra.modules.session.manager.local.PubNubConfigurationLocalDataSource

class PubNubConfigurationManagerImpl(
    pubNubConfigurationLocalDataSource: PubNubConfigurationLocalDataSource,
) : SimpleSingleInstanceEntityManagerImpl<PubNubConfiguration>(
    pubNubConfigurationLocalDataSource.nullable(),
), PubNubConfigurationManager {
    override suspend fun getPubNubChannel(): String? = get()?.pubNubChannel
    override suspend fun getPubNubSubscribeKey(): String? = get()?.pubNubSubscribeKey
    /**
     * Because the default is null, the getters return null instead of a placeholder value whenever
     * get() yields nothing.
     */
    override fun default(): PubNubConfiguration? = null
}
