/*
 * Exposes a cache of a nullable entity as plain get and set. get goes to the base class, and both
 * set overloads go through edit.
 */
package com.torrotra.modules.manager.core

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

public abstract class SimpleSingleInstanceEntityManagerImpl<Entity : Any>(
  singleInstanceEntityLocalDataSource: SingleInstanceEntityLocalDataSource<Entity?>
) :
  SingleInstanceEntityManagerImpl<Entity?>(singleInstanceEntityLocalDataSource),
  SimpleSingleInstanceEntityManager<Entity> {

  final override suspend fun get(): Entity? = super.get()

  final override suspend fun set(entity: Entity) = set(shouldReplace = false, entity = entity)

  final override suspend fun set(shouldReplace: Boolean, entity: Entity) {
    // The block ignores the current value and returns the given entity. The base edit decides what
    // shouldReplace does.
    edit(shouldReplace) { entity }
  }
}
