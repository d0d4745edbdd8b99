/*
 * Builds the decrypted domain MessageBody for a message, stamping it with the clock's current time
 * and handing decryption to Bombe.decryptContent with a key lookup supplied by the caller.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now
import java.time.Clock

suspend fun Message.toDomainMessageBody(
    clock: Clock,
    messageId: Long,
    decryptConversationKey: suspend (conversationId: Long) -> Tried<ConversationKey, Error>,
): MessageBody? {
    // A message with no encrypted body produces no MessageBody at all.
    val encryptedBodyNonNull = encryptedBody ?: return null
    // A null rotation ID from decryptContent is replaced by 0 before decryptConversationKey is
    // called.
    return MessageBody(
        messageId = messageId,
        lastUpdateDateTime = clock.now(),
        decryptedBody =
            Bombe.decryptContent(serverSignature = encryptedBodyNonNull) { rotationId ->
                decryptConversationKey(rotationId ?: 0L)
            },
    )
}
