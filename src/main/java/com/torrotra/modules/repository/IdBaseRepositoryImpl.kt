/*
 * Lets callers look up values by remote ids alone, resolving known local ids through the local
 * source before delegating to the inherited lookup.
 */
package com.torrotra.modules.repository

abstract class IdBaseRepositoryImpl<LocalId : Any, LocalValue : Any, RemoteId : Any, RemoteValue>(
    localDataSource: IdDataSource<LocalId, LocalValue, RemoteId>,
    remoteDataSource: DataSource<RemoteId, RemoteValue>
) : BaseRepositoryImpl<LocalId, LocalValue, RemoteId, RemoteValue>(localDataSource, remoteDataSource),
    IdBaseRepository<LocalId, LocalValue, RemoteId> {
    private val localDataSource = localDataSource
    /**
     * Map plus lets right-hand entries win, so local ids found here replace the null placeholders.
     */
    override suspend fun get(remoteIds: Set<RemoteId>): Map<LocalId, LocalValue?> {
        // Every remote id starts unmapped; ids already known locally get their local id
        return get(
            remoteIds.associateWith { null } + localDataSource.getExistingIds(remoteIds)
        )
    }
}
