/*
 * Reads the refresh-all-conversations use case from UseCaseDependencies on each get call and
 * returns it unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.RefreshAllConversationUseCase

class RefreshAllConversationUseCaseGetter(private val receiver: UseCaseDependencies) {

    fun get(): RefreshAllConversationUseCase {
        return receiver.refreshAllConversationUseCase
    }
}
