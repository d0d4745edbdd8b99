/*
 * Stores message attachments locally. Each incoming attachment is matched to an existing row by
 * its remote id before the list goes to the DAO upsert.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageAttachmentDao
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.MessageAttachment

class MessageAttachmentLocalDataSourceImpl(
    private val messageAttachmentDao: MessageAttachmentDao
) : MessageAttachmentLocalDataSource {

    override suspend fun deleteMessageAttachments(ids: Set<Long>) =
        messageAttachmentDao.delete(ids)

    override suspend fun upsertMessageAttachments(messageAttachments: List<MessageAttachment>) {
        val ids = messageAttachments
            .map(MessageAttachment::remoteId)
            .toSet()
        // Keys are remote ids. An attachment with remoteId 42 already stored as id 7 gets id 7,
        // and an unknown remoteId gets 0L.
        val idsByRemoteId = messageAttachmentDao.getMessageAttachmentIds(ids).toMapOfIdsInverse()
        val attachments = messageAttachments.map { it.copy(id = idsByRemoteId[it.remoteId] ?: 0L) }
        messageAttachmentDao.upsert(attachments, idsByRemoteId)
    }
}
