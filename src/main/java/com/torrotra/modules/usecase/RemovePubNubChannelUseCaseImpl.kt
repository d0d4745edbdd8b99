/*
 * Removes a PubNub channel through the sign-out repository, passing all five arguments in the same
 * order.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.SignOutRepository

class RemovePubNubChannelUseCaseImpl(
    private val signOutRepository: SignOutRepository
) : RemovePubNubChannelUseCase {

    /**
     * All five arguments are strings passed by position, so swapping any two still compiles but
     * sends the wrong value.
     */
    override suspend fun invoke(
        userId: String,
        userAlias: String,
        pubnubMessageSubKey: String,
        ttl: String,
        uuid: String
    ) = signOutRepository.removePubNubChannel(
        userId,
        userAlias,
        pubnubMessageSubKey,
        ttl,
        uuid
    )

}
