package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityUrlDao
import com.torrotra.modules.domain.MessageEntityUrl

/**
 * Adds url-named methods on top of the base class; both only forward.
 */
class MessageEntityUrlLocalDataSourceImpl(
    messageEntityUrlDao: MessageEntityUrlDao
) : MessageEntityLocalDataSourceImpl<MessageEntityUrl, MessageEntityUrlDao>(messageEntityUrlDao), MessageEntityUrlLocalDataSource {

    override suspend fun deleteMessageEntityUrls(ids: Set<Long>) = deleteMessageEntities(ids)

    override suspend fun upsertMessageEntityUrls(urls: List<MessageEntityUrl>) {
        upsertMessageEntities(urls)
    }
}
