package com.torrotra.modules.repository

/**
 * Representation of [BaseRepository] for a set of no-multiple objects.
 * Each repository must contain a single object as a snapshot.
 */
interface SingleIdRepository<LocalValue : Any> :
  BaseRepository<Long, LocalValue, Long> {

  /**
   * Looks up the single id 0 and returns null when no snapshot is stored.
   */
  suspend fun get(): LocalValue? {
    return get(mapOf(0L to 0L))[0L]
  }
}
