package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageEntityTag

/**
 * Deletes tags by an id set and upserts a list of tags.
 */
interface MessageEntityTagLocalDataSource {

    suspend fun deleteMessageEntityTags(ids: Set<Long>)

    suspend fun upsertMessageEntityTags(tags: List<MessageEntityTag>)
}
