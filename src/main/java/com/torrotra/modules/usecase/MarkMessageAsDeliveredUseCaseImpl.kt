/*
 * Forwards the message id to the message state repository's delivered marker; any error from that
 * call propagates to the caller.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MessageStateRepository

class MarkMessageAsDeliveredUseCaseImpl(
    private val messageStateRepository: MessageStateRepository
) : MarkMessageAsDeliveredUseCase {

    override suspend operator fun invoke(messageId: String) {
        messageStateRepository.markMessageAsDelivered(messageId)
    }
}
