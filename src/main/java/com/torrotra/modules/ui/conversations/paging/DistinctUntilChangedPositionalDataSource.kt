package com.torrotra.modules.ui.conversations.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.torrotra.modules.ui.conversations.Equals
import kotlinx.coroutines.runBlocking

/**
 * A [PositionalDataSource] that serves pages through a [CachedPositionalDataSource] and only
 * passes on invalidations of the wrapped sources when the reloaded data differs by [isEqualTo].
 */
class DistinctUntilChangedPositionalDataSource<T> private constructor(
    factory: DataSource.Factory<Int, T>,
    private val isEqualTo: (T, T) -> Equals.Response
) : PositionalDataSource<T>() {

    /**
     * Guards only reads and swaps of the current source; invalidation runs serialize on this
     * object instead, so loads never wait for a comparison to finish.
     */
    private val lock = Any()

    private val initialEquals by lazy { LoadInitialResult.toEquals(isEqualTo) }
    private val rangeEquals by lazy { LoadRangeResult.toEquals(isEqualTo) }

    private val factoryWrapper: DataSourceFactoryWrapper<Int, T> by lazy {
        DataSourceFactoryWrapper(factory) {
            firstAndLastSynchronizer()
        }
    }

    private val firstAndLastSynchronizer by lazy { FirstAndLastSynchronizer { synchronizedOnInvalidated() } }
    @Volatile
    private var volatileCachedPositionalDataSource = CachedPositionalDataSource<T>({
        factoryWrapper()
    })

    // Swaps in a temporary source, then settles whether the previous and the temporary one really changed
    private fun synchronizedOnInvalidated() = synchronized(this) {

        // The swap comes first so loads that arrive while the previous source is being compared go
        // to the temporary one, which starts with the previous caches.
        val (previous, temporary) = replacePreviousWithTemporary()
        val new = runBlocking {
            val (previousInvalidated, previousInitialCaches, previousRangeCaches) =
                previous.computeInvalidation(
                    initialEquals,
                    rangeEquals
                )
            if (previousInvalidated) {

                val dataSource = CachedPositionalDataSource<T>(
                    {
                        factoryWrapper()
                    }
                )
                // The reloaded pages are its used caches, so that its next invalidation compares
                // them even when the rebuilt list has not loaded from it yet.
                dataSource.initialCacheLoader.addCaches(previousInitialCaches)
                dataSource.rangeCacheLoader.addCaches(previousRangeCaches)
                synchronized(lock) {
                    volatileCachedPositionalDataSource = dataSource
                }
                // Listeners of the previous source are told only when its reloaded data really
                // differs.
                previous.onInvalidatedCallbacks.forEach { it.onInvalidated() }
                dataSource
            } else {
                // Unchanged data keeps the previous source, so its listeners are not notified.
                synchronized(lock) {
                    volatileCachedPositionalDataSource = previous
                }
                previous
            }
        }
        runBlocking {

            val (temporaryInvalidated, temporaryInitialCaches, temporaryRangeCaches) =
                temporary.computeInvalidation(
                    initialEquals,
                    rangeEquals
                )
            // Compared after the new source is chosen, so anything loaded meanwhile is checked
            // too.
            if (temporaryInvalidated) {
                new.initialCacheLoader.addPreexistingCaches(temporaryInitialCaches)
                new.rangeCacheLoader.addPreexistingCaches(temporaryRangeCaches)
                temporary.onInvalidatedCallbacks.forEach { it.onInvalidated() }
            } else {

                // Unchanged temporary data hands its listeners and caches to the chosen source, so
                // a later invalidation still reaches them.
                new.addOnInvalidatedCallbacks(temporary.onInvalidatedCallbacks)
                new.initialCacheLoader.addCaches(temporaryInitialCaches)
                new.rangeCacheLoader.addCaches(temporaryRangeCaches)

            }
        }
    }

    private val current
        get() = synchronized(lock) {
            volatileCachedPositionalDataSource
        }

    override fun addInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
        current.addInvalidatedCallback(onInvalidatedCallback)
    }

    /**
     * Done under the lock so no load falls between reading the previous source and installing the
     * temporary one.
     */
    private fun replacePreviousWithTemporary() = synchronized(lock) {
        val previous = volatileCachedPositionalDataSource
        val temporary = CachedPositionalDataSource(
            {
                factoryWrapper()
            },
            // lets copy everything up to the previous current (not anything that has been created afterwards)
            previous.initialCacheLoader.preexistingCaches +
                    previous.initialCacheLoader.caches,
            previous.rangeCacheLoader.preexistingCaches +
                    previous.rangeCacheLoader.caches,
            previous.onInvalidatedCallbacks
        )
        previous to temporary
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        current.loadInitial(params, callback)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        current.loadRange(params, callback)
    }

    override fun removeInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
        current.removeInvalidatedCallback(onInvalidatedCallback)
    }

    override fun isInvalid(): Boolean {
        // no need to return true - our underlying DataSources will notify the paged list
        return false
    }

    internal class Factory<T>(
        factory: DataSource.Factory<Int, T>,
        isEqualTo: (T, T) -> Equals.Response
    ) : DataSource.Factory<Int, T>() {

        /**
         * Every create() returns this single instance, so the paged lists built from this factory
         * share one source and its caches.
         */
        private val distinctSource by lazy { DistinctUntilChangedPositionalDataSource(factory, isEqualTo) }

        override fun create(): DataSource<Int, T> {
            return distinctSource
        }
    }

    companion object {
        /**
         * Wraps this factory so that its data sources only pass on changes as judged by [isEqualTo].
         */
        fun <T> DataSource.Factory<Int, T>.distinctUntilChanged(isEqualTo: (T, T) -> Equals.Response): DataSource.Factory<Int, T> {
            return Factory(this, isEqualTo)
        }
    }
}
