/*
 * Batch lookup contract that takes remote ids paired with optional local ids and returns
 * possibly-null values keyed by local id.
 */
package com.torrotra.modules.repository

interface BaseRepository<LocalId, LocalValue, RemoteId> {

    suspend fun get(ids: Map<RemoteId, LocalId?>): Map<LocalId, LocalValue?>
}
