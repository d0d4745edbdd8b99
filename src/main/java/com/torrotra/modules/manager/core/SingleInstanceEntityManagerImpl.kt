package com.torrotra.modules.manager.core

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Generic implementation for a manager for a single instance of an entity. This manager handles edit operations in a
 * synchronised way, and ensures a single entity instance is cached.
 */
abstract class SingleInstanceEntityManagerImpl<Entity>(
    singleInstanceEntityLocalDataSource : SingleInstanceEntityLocalDataSource<Entity>
) : SingleInstanceEntityManager {

    private val localDataSource = singleInstanceEntityLocalDataSource

    /**
     * Volatile so the lock-free read in load sees a wrapper written by another thread without
     * taking the mutex.
     */
    @Volatile
    private var cache : Wrapper<Entity>? = null

    private val mutex = Mutex()

    /**
     * Returns the default entity when no user data is present.
     */
    abstract fun default(): Entity

    /**
     * Edits the entity. Exactly one edit block is allowed to execute at one time.
     *
     * @param sync determines whether the new entity is stored to the local data source before returning or in the
     * background
     * @param transform a transformation that takes the previous entity and returns the new one
     * @return a new entity after transformation
     */
    @OptIn(DelicateCoroutinesApi::class)
    open suspend fun edit(
        sync: Boolean = false,
        transform: suspend (suspend () -> Entity) -> Entity
    ): Entity {
        // kotlinx Mutex is not reentrant, so transform must read the previous entity through its
        // argument, not via get().
        val newValue = mutex.withLock {
            // The mutex is already held here, so the previous entity is loaded without locking again
            val value = transform { load(false) }
            // The cache is updated under the lock, so the next edit sees this value even before
            // the store write finishes.
            cache = Wrapper(value)
            // Storage writes are ordered through the mutex, so they land in edit order.
            if (sync) {
                localDataSource.set(value)
            } else {
                // Started undispatched so the write queues on the mutex before this edit releases it.
                GlobalScope.launch(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
                    mutex.withLock {
                        localDataSource.set(value)
                    }
                }
            }
            value
        }

        return newValue
    }

    /**
     * Returns the entity from cache. Implicitly caches the entity after loading.
     */
    open suspend fun get(): Entity {
        return load(true)
    }

    /**
     * Resets the cached entity to the default one and deletes the locally stored data.
     */
    final override suspend fun invalidate() {
        mutex.withLock {
            // The default is cached rather than clearing the cache, so a later get() does not
            // reload data being deleted.
            cache = Wrapper(default())

            localDataSource.delete()
        }
    }

    /**
     * Loads the entity into the cache ahead of time.
     */
    final override suspend fun preCache() {
        get() // Initialise the cache
    }

    /**
     * Returns the cached entity, or loads it from the local data source (falling back to [default]) and caches it.
     *
     * @param lock whether the loading is guarded by the mutex
     */
    private suspend fun load(lock: Boolean) : Entity {
        cache?.let {
            return it.value
        }

        // Only edit passes false, and it already holds the mutex.
        if (!lock) {
            cache?.let {
                return it.value
            }

            val entity = localDataSource.get() ?: default()
            cache = Wrapper(entity)

            return entity
        }

        return mutex.withLock {
            // Checked again because another coroutine may have filled the cache while this one
            // waited for the lock.
            cache?.let {
                return@withLock it.value
            }

            val entity = localDataSource.get() ?: default()
            cache = Wrapper(entity)

            entity
        }
    }
}
