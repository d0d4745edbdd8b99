/*
 * Adapts the shared base repository to account keys: the local and remote data sources go straight
 * to the base class, and this class supplies the conversion and id hooks. Turning remote
 * WrappedAccountKey values into AccountKey needs the current RSA key from rsaKeyRepository and the
 * injected clock.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.network.domain.WrappedAccountKey
import com.torrotra.modules.network.domain.converter.toAccountKey
import com.torrotra.modules.repository.local.AccountKeyLocalDataSource
import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

internal class AccountKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    accountKeyLocalDataSource: AccountKeyLocalDataSource,
    accountKeyRemoteDataSource: AccountKeyRemoteDataSource,
    private val rsaKeyRepository: RsaKeyRepository
) : BaseRepositoryImpl<Long, AccountKey, Long, WrappedAccountKey>(
    accountKeyLocalDataSource,
    accountKeyRemoteDataSource
), AccountKeyRepository {
    /**
     * With no RSA key, the whole batch becomes an empty list. Otherwise each wrapped key is
     * converted with the same clock and key, keeping input order; the keys map is ignored.
     */
    override suspend fun to(remoteValues: List<WrappedAccountKey>, keys: Map<Long, Long?>): List<AccountKey> =
        rsaKeyRepository.get()?.let { rsaKey -> remoteValues.map { it.toAccountKey(clock, rsaKey) } } ?: emptyList()

    /**
     * Local account keys are identified by their rotationId.
     */
    override suspend fun id(localValue: AccountKey) = localValue.rotationId
}
