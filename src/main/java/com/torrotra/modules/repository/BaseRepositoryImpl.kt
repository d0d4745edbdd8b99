/*
 * Serves values for a batch of keys from a local store and fills the gaps from a remote source.
 * get looks up the known local ids, then marks each remote id whose local id is null or missing
 * from the local results. getIdAndValues fetches those remotely, converts them with the subclass's
 * to, inserts them locally and merges them in.
 */
package com.torrotra.modules.repository

abstract class BaseRepositoryImpl<LocalId: Any, LocalValue, RemoteId: Any, RemoteValue>(
    private val localDataSource: MutableDataSource<LocalId, LocalValue>,
    private val remoteDataSource: DataSource<RemoteId, RemoteValue>
): BaseRepository<LocalId, LocalValue, RemoteId> {
    // Reads from the local source first; keys without a local value are fetched remotely.
    override suspend fun get(keys: Map<RemoteId, LocalId?>): Map<LocalId, LocalValue?> {
        // Null local ids are dropped, and toSet removes duplicates before the local query.
        val ids = keys.values.filterNotNull().toSet()
        val values = localDataSource.get(ids)
        val idAndValues: MutableMap<LocalId, LocalValue?> = mutableMapOf()
        values.forEach { localValue ->
            idAndValues[id(localValue)] = localValue
        }
        val idsToMap: MutableMap<RemoteId, LocalId?> = mutableMapOf()
        keys.entries.forEach { (remoteId, localId) ->
            if (!idAndValues.containsKey(localId))
                idsToMap[remoteId] = localId
        }

        return getIdAndValues(keys, idAndValues, idsToMap.keys)
    }

    abstract suspend fun id(localValue: LocalValue): LocalId
    abstract suspend fun to(remoteValues: List<RemoteValue>, keys: Map<RemoteId, LocalId?>): List<LocalValue>

    private suspend fun getIdAndValues(
        keys: Map<RemoteId, LocalId?>,
        idAndValues: Map<LocalId, LocalValue?>,
        idsToMap: Set<RemoteId>
    ): Map<LocalId, LocalValue?> {
        // Skips the remote call entirely when every key was found locally.
        if (idsToMap.isEmpty()) return idAndValues
        val values = remoteDataSource.get(idsToMap)
        // to receives the full keys map, not only the missing ones, so it can match remote values
        // to their local ids.
        val newValues = to(values, keys)
        val localValues = localDataSource.insert(newValues)
        val newIdAndValues: MutableMap<LocalId, LocalValue?> = mutableMapOf()
        // Results are keyed by what insert returns, not by newValues.
        localValues.forEach { localValue ->
            newIdAndValues[id(localValue)] = localValue
        }

        // If a key appears in both maps, the newly inserted value replaces the local one.
        return idAndValues + newIdAndValues
    }

}
