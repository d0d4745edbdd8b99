package com.torrotra.modules.manager.core.local

import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao

/**
 * Base source that forwards each get, set and delete call directly to a single-instance DAO, with
 * set going through the DAO's insert; subclasses only supply the DAO.
 */
abstract class SingleInstanceEntityLocalDataSourceImpl<Entity>(private val dao: BaseSingleInstanceEntityDao<Entity>) : SingleInstanceEntityLocalDataSource<Entity> {

    override suspend fun get(): Entity? {
        return dao.get()
    }

    override suspend fun set(entity: Entity) {
        dao.insert(entity)
    }

    override suspend fun delete() {
        dao.delete()
    }
}
