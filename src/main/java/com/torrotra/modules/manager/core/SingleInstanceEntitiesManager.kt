package com.torrotra.modules.manager.core

/**
 * Caches a single instance of an entity.
 */
public interface SingleInstanceEntitiesManager {

  /**
   * These mirror SingleInstanceEntityManager, but the two interfaces share no supertype.
   */
  public suspend fun preCache()

  public suspend fun invalidate()
}
