/*
 * Room data access for message_attachment rows: it maps remote ids to local ids, deletes
 * attachments by their owning message id, and reads every row. The two wrapper methods return
 * early on an empty set, so Room's generated SQL never runs with an empty IN list.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity

@Dao
abstract class MessageAttachmentDao : BaseDao<MessageAttachment>() {

    /**
     * An empty set returns an empty list without a query, and remote ids with no matching row are
     * simply absent from the result.
     */
    suspend fun getMessageAttachmentIds(
        remoteIds: Set<String>
    ) = remoteIds.takeIf { it.isNotEmpty() }?.let { getMessageAttachmentIdsInternal(it) }.orEmpty()

    @Query(
        value = """
        SELECT
            message_attachment_id AS id,
            message_attachment_remote_id AS remote_id
        FROM message_attachment
        WHERE message_attachment_remote_id IN (:remoteIds)
        """
    )
    abstract suspend fun getMessageAttachmentIdsInternal(remoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity>

    suspend fun delete(messageIds: Set<Long>) {
        if (messageIds.isNotEmpty()) {
            deleteInternal(messageIds)
        }
    }

    @Query("DELETE FROM message_attachment WHERE message_attachment_message_id IN (:messageIds)")
    abstract suspend fun deleteInternal(messageIds: Set<Long>)

    /**
     * Reads the whole table with no filter.
     */
    @Query("SELECT * FROM message_attachment")
    abstract suspend fun getMessageAttachments(): List<MessageAttachment>
}
