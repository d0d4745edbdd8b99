/*
 * Declares a suspending operation that marks one message, given by String id, as delivered.
 */
package com.torrotra.modules.usecase

interface MarkMessageAsDeliveredUseCase {

    suspend operator fun invoke(messageId: String)
}
