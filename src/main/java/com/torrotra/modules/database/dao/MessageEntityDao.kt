/*
 * Shared base for message entity DAOs: subclasses supply the table's DELETE and SELECT, and delete
 * here skips empty sets.
 */
package com.torrotra.modules.database.dao

import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.MessageEntity

abstract class MessageEntityDao<T : MessageEntity> : BaseDao<T>() {

    suspend fun delete(messageIds: Set<Long>) {
        if (messageIds.isNotEmpty()) {
            deleteInternal(messageIds)
        }
    }

    abstract suspend fun deleteInternal(messageIds: Set<Long>)

    abstract suspend fun getMessageEntities(): List<@JvmSuppressWildcards T>
}
