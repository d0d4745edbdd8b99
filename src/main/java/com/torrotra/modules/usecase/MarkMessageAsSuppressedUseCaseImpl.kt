/*
 * Unlike the delivered and rejected markers, suppression goes through the message repository
 * rather than the message state repository.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MessageRepository

class MarkMessageAsSuppressedUseCaseImpl(private val messageRepository: MessageRepository) :
    MarkMessageAsSuppressedUseCase {

    override suspend operator fun invoke(messageId: String) {
        messageRepository.markMessageAsSuppressed(messageId)
    }
}
