/*
 * Declares a suspending operation that marks one message, given by String id, as suppressed.
 */
package com.torrotra.modules.usecase

interface MarkMessageAsSuppressedUseCase {
    suspend operator fun invoke(messageId: String)
}
