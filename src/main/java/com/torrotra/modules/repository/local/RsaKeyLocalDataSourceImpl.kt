package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.RsaKeyDao
import com.torrotra.modules.domain.RsaKey

class RsaKeyLocalDataSourceImpl(private val rsaKeyDao: RsaKeyDao) : RsaKeyLocalDataSource {
    /**
     * The ids are ignored; the result holds the stored key, or is empty.
     */
    override suspend fun get(ids: Set<Long>): List<RsaKey> = listOfNotNull(rsaKeyDao.getRsaKey())

    override suspend fun insert(values: List<RsaKey>): List<RsaKey> {
        rsaKeyDao.insert(values)
        return values
    }
}
