/*
 * Converts a WrappedContentKey into a ConversationKey that keeps the rotationId and is stamped
 * with the clock's current time. A Success keeps its wrapped key and has Bombe unwrap it, with
 * getAccountKey handed over so account keys can be looked up by rotation. An Error has no wrapped
 * key and carries a failed unwrapped key holding the error response.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.WrappedContentKey
import com.torrotra.modules.time.now
import java.time.Clock

suspend fun WrappedContentKey.toConversationKey(
    clock: Clock,
    conversationIds: Map<String, Long>,
    getAccountKey: suspend (rotationId: Long?) -> Tried<AccountKey, Error>
): ConversationKey {
    return when (this) {
        is WrappedContentKey.Success -> ConversationKey(
            conversationId = conversationIds[conversationId] ?: 0,
            lastUpdateDateTime = now(clock),
            rotationId = rotationId,
            wrappedKey = wrappedContentKey,
            unwrappedKey = Bombe.decryptWrappedContentKey(
                wrappedContentKey,
                getAccountKey
            )
        )
        is WrappedContentKey.Error -> ConversationKey(
            conversationId = conversationIds[conversationId] ?: 0,
            lastUpdateDateTime = now(clock),
            rotationId = rotationId,
            wrappedKey = null,
            unwrappedKey = Tried.Failure(Error(errorResponse, ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY))
        )
    }
}
