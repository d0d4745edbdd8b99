/*
 * Read access to the optional PubNub settings, returning the channel and the subscribe key one
 * field at a time.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.PubNubConfiguration

interface PubNubConfigurationManager : SimpleSingleInstanceEntityManager<PubNubConfiguration> {
    suspend fun getPubNubChannel(): String?
    suspend fun getPubNubSubscribeKey(): String?
}
