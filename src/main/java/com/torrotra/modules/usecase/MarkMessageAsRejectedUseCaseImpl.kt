/*
 * Forwards the message id to the rejected marker of the message state repository, the same
 * repository type that delivery marking uses.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MessageStateRepository

class MarkMessageAsRejectedUseCaseImpl(
    private val messageStateRepository: MessageStateRepository
) : MarkMessageAsRejectedUseCase {

    override suspend operator fun invoke(messageId: String) {
        messageStateRepository.markMessageAsRejected(messageId)
    }
}
