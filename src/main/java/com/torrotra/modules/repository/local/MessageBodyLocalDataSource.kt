/*
 * Contract for deleting message bodies by id and upserting a list of them.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageBody

interface MessageBodyLocalDataSource {

    suspend fun deleteMessageBodies(ids: Set<Long>)

    suspend fun upsertMessageBodies(messageBodies: List<MessageBody>)
}
