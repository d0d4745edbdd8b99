/*
 * Generic contract for deleting message entities of type T by id and upserting lists of them.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.MessageEntity

interface MessageEntityLocalDataSource<T : MessageEntity> {

    suspend fun deleteMessageEntities(ids: Set<Long>)

    suspend fun upsertMessageEntities(entities: List<T>)
}
