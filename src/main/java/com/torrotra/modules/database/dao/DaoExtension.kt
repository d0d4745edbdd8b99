/*
 * Helpers that map remote ids to local ids and split items into updates and inserts on a BaseDao.
 */
package com.torrotra.modules.database.dao

import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity

internal fun Iterable<IdAndRemoteIdEntity>.toMapOfIdsInverse(): Map<String, Long> =
    associate { it.remoteId to it.id }

internal suspend fun <T : IdAndRemoteIdEntity> BaseDao<T>.insertAndReturnIds(items: List<T>): Map<String, Long> {
    val remoteIds = items.map(IdAndRemoteIdEntity::remoteId)
    val ids = insert(items)
    return remoteIds.zip(ids).toMap()
}

internal suspend fun <T : IdAndRemoteIdEntity> BaseDao<T>.upsert(
    items: List<T>,
    existingIds: Map<String, Long>
): Map<String, Long> {
    // Items with id 0 are inserted and the others are updated; for a repeated remote id, the newly
    // inserted id wins over existingIds.
    val (toInsert, toUpdate) = items.partition { it.id == 0L }
    update(toUpdate)
    return existingIds + insertAndReturnIds(toInsert)
}
