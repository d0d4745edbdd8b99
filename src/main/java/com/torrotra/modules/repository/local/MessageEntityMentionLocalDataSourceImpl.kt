/*
 * Binds the generic message entity base to mentions and MessageEntityMentionDao, and exposes its
 * delete and upsert under the mention-specific interface names.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MessageEntityMentionDao
import com.torrotra.modules.domain.MessageEntityMention

class MessageEntityMentionLocalDataSourceImpl(
    messageEntityMentionDao: MessageEntityMentionDao
) : MessageEntityLocalDataSourceImpl<MessageEntityMention, MessageEntityMentionDao>(messageEntityMentionDao), MessageEntityMentionLocalDataSource {

    override suspend fun deleteMessageEntityMentions(ids: Set<Long>) = deleteMessageEntities(ids)

    /**
     * Delegates to the base, which inserts and then updates the whole list.
     */
    override suspend fun upsertMessageEntityMentions(mentions: List<MessageEntityMention>) {
        upsertMessageEntities(mentions)
    }
}
