/*
 * Serves RSA keys by handing the local and remote RSA key sources to SingleIdRepositoryImpl. It
 * supplies only the step that turns network keys into domain keys.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.network.domain.converter.toDomainRsaKey
import com.torrotra.modules.repository.local.RsaKeyLocalDataSource
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

import com.torrotra.modules.network.domain.RsaKey as NetworkRsaKey

internal class RsaKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    rsaKeyLocalDataSource: RsaKeyLocalDataSource,
    rsaKeyRemoteDataSource: RsaKeyRemoteDataSource,
) : SingleIdRepositoryImpl<RsaKey, NetworkRsaKey>(
    localDataSource = rsaKeyLocalDataSource,
    remoteDataSource = rsaKeyRemoteDataSource
), RsaKeyRepository {

    /**
     * Each network key is converted with the injected clock, keeping the order and count of
     * remoteValues. The keys map is not read here.
     */
    override suspend fun to(
        remoteValues: List<NetworkRsaKey>,
        keys: Map<Long, Long?>
    ): List<RsaKey> {
        return remoteValues.map { networkRsaKey ->
            networkRsaKey.toDomainRsaKey(clock)
        }
    }
}
