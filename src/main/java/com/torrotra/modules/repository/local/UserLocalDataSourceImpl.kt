package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.UserDao
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import kotlinx.coroutines.flow.Flow
import java.time.OffsetDateTime

class UserLocalDataSourceImpl(private val userDao: UserDao) : UserLocalDataSource {

    override suspend fun get(ids: Set<Long>): List<User> = userDao.getUsers(ids)

    override suspend fun insert(values: List<User>): List<User> {
        userDao.insert(values)
        return values
    }

    override suspend fun getExistingIds(remoteIds: Set<String>): Map<String, Long> =
        userDao.getUserIds(remoteIds).toMapOfIdsInverse()

    override suspend fun getMissingUserRemoteIds(ids: Set<String>, expirationTime: OffsetDateTime): Set<String> =
        ids - userDao.getUserIds(ids, expirationTime).toSet()

    override fun getAllInflatedUsers(conversationId: Long): Flow<List<UserInflated>> =
        userDao.getAllInflatedUsers(conversationId)

    override suspend fun getUserInflatedByRemoteId(remoteId: String): UserInflated? =
        userDao.getUserInflatedByRemoteId(remoteId)

    override suspend fun upsert(users: List<User>, existingIds: Map<String, Long>): Map<String, Long> =
        userDao.upsert(users, existingIds)
}
