/*
 * Declares a suspending operation that marks one message, given by String id, as rejected.
 */
package com.torrotra.modules.usecase

interface MarkMessageAsRejectedUseCase {

    suspend operator fun invoke(messageId: String)
}
