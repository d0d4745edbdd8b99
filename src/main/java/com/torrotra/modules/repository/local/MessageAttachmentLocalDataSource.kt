/*
 * Contract for deleting message attachments by id and upserting a list of them.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageAttachment

interface MessageAttachmentLocalDataSource {

    suspend fun deleteMessageAttachments(ids: Set<Long>)

    suspend fun upsertMessageAttachments(messageAttachments: List<MessageAttachment>)
}
