package com.torrotra.modules.manager.core

/**
 * Caches a single instance of an entity.
 */
public interface SingleInstanceEntityManager {

  /**
   * Both members suspend, so they must be called from a coroutine.
   */
  public suspend fun preCache()

  public suspend fun invalidate()
}
