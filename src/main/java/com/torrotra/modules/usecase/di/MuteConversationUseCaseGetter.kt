/*
 * Returns the mute-conversation use case held by the given UseCaseDependencies, read afresh on
 * each get call.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.MuteConversationUseCase

class MuteConversationUseCaseGetter(private val receiver: UseCaseDependencies) {

    fun get(): MuteConversationUseCase {
        return receiver.muteConversationUseCase
    }
}
