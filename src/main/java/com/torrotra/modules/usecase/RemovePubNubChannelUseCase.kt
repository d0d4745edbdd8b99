/*
 * Contract for removing a PubNub channel, given user and subscription details.
 */
package com.torrotra.modules.usecase

interface RemovePubNubChannelUseCase {
    suspend operator fun invoke(userId: String, userAlias: String, pubnubMessageSubKey: String, ttl: String, uuid: String)
}
