/*
 * Hands out the PubNub channel and subscribe key held by PubNubConfigurationManager, as suspend
 * getters and as properties that block on them with runBlocking.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.manager.PubNubConfigurationManager
import kotlinx.coroutines.runBlocking

/**
 * The implementation of [PubNubConfigurationProvider]
 *
 * This calls into [PubNubConfigurationManager] to manage the PubNub configuration.
 */
class PubNubConfigurationProviderImpl(
    private val pubNubConfigurationManager: PubNubConfigurationManager
) : PubNubConfigurationProvider {

    override val pubNubChannel: String
        get() = runBlocking { getPubNubChannel() }

    override val pubNubSubscribeKey: String
        get() = runBlocking { getPubNubSubscribeKey() }

    /**
     * Non-null by assertion: if the manager holds no channel or key, the call throws
     * NullPointerException instead of returning null.
     */
    override suspend fun getPubNubChannel(): String = pubNubConfigurationManager.getPubNubChannel()!!

    override suspend fun getPubNubSubscribeKey(): String = pubNubConfigurationManager.getPubNubSubscribeKey()!!
}
