/*
 * Backs the account key store with AccountKeyDao, passing reads and writes straight through.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.AccountKeyDao
import com.torrotra.modules.domain.AccountKey

class AccountKeyLocalDataSourceImpl(private val accountKeyDao: AccountKeyDao) : AccountKeyLocalDataSource {
    override suspend fun get(keys: Set<Long>): List<AccountKey> = accountKeyDao.getAccountKeys(keys)

    /**
     * Returns the given list itself, not rows read back after the insert.
     */
    override suspend fun insert(elements: List<AccountKey>): List<AccountKey> {
        accountKeyDao.insert(elements)
        return elements
    }

}
