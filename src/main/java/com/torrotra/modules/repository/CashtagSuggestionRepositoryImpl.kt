/*
 * Sets up the generic tag suggestion repository for cashtags, with '$' as the query prefix and the
 * cashtag local and tag remote data sources.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.network.domain.converter.toDomainCashtags
import com.torrotra.modules.repository.local.CashtagLocalDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource

internal class CashtagSuggestionRepositoryImpl(
    cashtagLocalDataSource: CashtagLocalDataSource,
    cashtagRemoteDataSource: TagRemoteDataSource,
    entityKeyRepository: EntityKeyRepository
): TagSuggestionRepositoryImpl<Cashtag>(
    queryPrefix = '$',
    tagConverter = { suggestion, entityKey -> suggestion.toDomainCashtags(entityKey) },
    tagLocalDataSource = cashtagLocalDataSource,
    tagRemoteDataSource = cashtagRemoteDataSource,
    entityKeyRepository = entityKeyRepository
), CashtagSuggestionRepository
