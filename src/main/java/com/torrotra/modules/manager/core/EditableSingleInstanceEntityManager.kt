package com.torrotra.modules.manager.core

/**
 * For entities that require editing.
 */
public interface EditableSingleInstanceEntityManager : SingleInstanceEntityManager {

  /**
   * Nothing is stored until commit is called on the returned Editor.
   */
  public fun edit(): Editor

  public interface Editor {

    public suspend fun commit()
  }
}
