/*
 * Suspending get, set and delete calls for one stored entity; the result of get is nullable.
 */
package com.torrotra.modules.manager.core.local

interface SingleInstanceEntityLocalDataSource<Entity> {

    suspend fun get(): Entity?

    suspend fun set(entity: Entity)

    suspend fun delete()

}
