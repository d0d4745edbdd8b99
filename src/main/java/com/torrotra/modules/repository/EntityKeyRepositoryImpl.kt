/*
 * Turns network entity keys into domain EntityKey values for the generic single-ID repository,
 * stamping each one with the injected clock. The base class, given the local and remote data
 * sources, calls to() once it has remote values.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.network.domain.converter.toEntityKey
import com.torrotra.modules.repository.local.EntityKeyLocalDataSource
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock
import com.torrotra.modules.network.domain.EntityKey as NetworkEntityKey

internal class EntityKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    entityKeyLocalDataSource: EntityKeyLocalDataSource,
    entityKeyRemoteDataSource: EntityKeyRemoteDataSource
) : SingleIdRepositoryImpl<EntityKey, NetworkEntityKey>(
    entityKeyLocalDataSource,
    entityKeyRemoteDataSource
), EntityKeyRepository {

    /**
     * The keys map is ignored. Each remote value maps to exactly one EntityKey, in the same order,
     * so an empty list gives an empty result.
     */
    override suspend fun to(remoteValues: List<NetworkEntityKey>, keys: Map<Long, Long?>): List<EntityKey> = remoteValues.map {
        it.toEntityKey(clock)
    }
}
