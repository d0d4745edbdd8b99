package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityTagDao
import com.torrotra.modules.domain.MessageEntityTag

/**
 * Adds tag-named methods on top of the base class; both only forward.
 */
class MessageEntityTagLocalDataSourceImpl(
    messageEntityTagDao: MessageEntityTagDao
) : MessageEntityLocalDataSourceImpl<MessageEntityTag, MessageEntityTagDao>(messageEntityTagDao), MessageEntityTagLocalDataSource {

    override suspend fun deleteMessageEntityTags(ids: Set<Long>) = deleteMessageEntities(ids)

    override suspend fun upsertMessageEntityTags(tags: List<MessageEntityTag>) {
        upsertMessageEntities(tags)
    }
}
