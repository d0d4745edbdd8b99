/*
 * Adapts a source of non-null entities into one that accepts null, so callers can write a missing
 * entity as a plain value. The extension function wraps any source this way. Reads and deletes go
 * straight to the wrapped source.
 */
package com.torrotra.modules.manager.core.local

fun <Entity> SingleInstanceEntityLocalDataSource<Entity>.nullable(): SingleInstanceEntityLocalDataSource<Entity?> {
    return NullableSingleInstanceEntityLocalDataSource(this)
}

internal class NullableSingleInstanceEntityLocalDataSource<Entity>(private val delegate: SingleInstanceEntityLocalDataSource<Entity>) : SingleInstanceEntityLocalDataSource<Entity?> {

    override suspend fun get(): Entity? {
        return delegate.get()
    }

    // Setting null clears the stored entity
    override suspend fun set(entity: Entity?) {
        if (entity != null) {
            delegate.set(entity)
        } else {
            delegate.delete()
        }
    }

    override suspend fun delete() {
        delegate.delete()
    }
}
