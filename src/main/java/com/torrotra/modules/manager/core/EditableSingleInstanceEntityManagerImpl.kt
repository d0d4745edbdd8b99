/*
 * Adds editing to the single-instance manager. An Editor subclass describes its change in applyTo,
 * and commit passes that change to the manager's edit.
 */
package com.torrotra.modules.manager.core

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

public abstract class EditableSingleInstanceEntityManagerImpl<Entity : Any>(
  singleInstanceEntityLocalDataSource: SingleInstanceEntityLocalDataSource<Entity>
) :
  SingleInstanceEntityManagerImpl<Entity>(singleInstanceEntityLocalDataSource),
  EditableSingleInstanceEntityManager {

  public abstract class EditorImpl<Entity : Any>(public val manager: EditableSingleInstanceEntityManagerImpl<Entity>) : EditableSingleInstanceEntityManager.Editor {

    public abstract fun applyTo(entity: Entity): Entity

    final override suspend fun commit() {
      // Calling it() inside the edit block reads the current entity there, and applyTo receives
      // that value.
      manager.edit { applyTo(it()) }
    }
  }
}
