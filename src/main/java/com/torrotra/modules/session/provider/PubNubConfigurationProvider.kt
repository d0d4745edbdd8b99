package com.torrotra.modules.session.provider

/**
 * Provides currently available PubNub configuration data
 */
interface PubNubConfigurationProvider {

    val pubNubChannel: String

    /**
     * Suspending form of pubNubChannel, for callers already inside a coroutine.
     */
    suspend fun getPubNubChannel(): String

    val pubNubSubscribeKey: String

    suspend fun getPubNubSubscribeKey(): String
}
