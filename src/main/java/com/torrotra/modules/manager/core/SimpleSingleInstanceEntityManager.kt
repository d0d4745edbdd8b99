package com.torrotra.modules.manager.core

/**
 * For entities that do not require editing.
 */
public interface SimpleSingleInstanceEntityManager<Entity : Any> : SingleInstanceEntityManager {

  public suspend fun get(): Entity?

  public suspend fun set(entity: Entity)

  /**
   * set(entity) forwards here with shouldReplace = false.
   */
  public suspend fun set(shouldReplace: Boolean, entity: Entity)
}
