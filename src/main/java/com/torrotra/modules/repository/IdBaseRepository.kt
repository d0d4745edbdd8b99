/*
 * Looks up values by a set of remote IDs, keyed by local ID, where a value may be null.
 */
package com.torrotra.modules.repository

interface IdBaseRepository<LocalId, LocalValue : Any, RemoteId> {
    suspend fun get(remoteIds: Set<RemoteId>): Map<LocalId, LocalValue?>
}
