/*
 * Stores entity keys through EntityKeyDao. Reads wrap the DAO's single nullable key in a list,
 * which is empty when no key exists, and inserts return the same list that was passed in.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.EntityKeyDao
import com.torrotra.modules.domain.EntityKey

class EntityKeyLocalDataSourceImpl(private val entityKeyDao: EntityKeyDao) :
    EntityKeyLocalDataSource {
    override suspend fun get(ids: Set<Long>): List<EntityKey> {
        return entityKeyDao.getEntityKey()?.let { listOf(it) } ?: emptyList()
    }

    override suspend fun insert(entities: List<EntityKey>): List<EntityKey> {
        entityKeyDao.insert(entities)
        return entities
    }
}
