/*
 * Serves positional paging loads by wrapping each request's params and passing them to one of two
 * CachedLoader instances, one for initial loads and one for range loads. Their loader lambdas
 * fetch the underlying source from getDataSource each time they run. The class reports itself as
 * never invalid and only collects invalidation callbacks. computeInvalidation compares both caches
 * at once and combines their results into a single Invalidation.
 */
package com.torrotra.modules.ui.conversations.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.torrotra.modules.ui.conversations.Equals
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class CachedPositionalDataSource<T>(
        getDataSource: () -> DataSource<Int, T>,
        initialCaches: Map<LoadInitialParamsWrapper, LoadInitialResult<T>>? = null,
        rangeCaches: Map<LoadRangeParamsWrapper, LoadRangeResult<T>>? = null,
        priorOnInvalidatedCallbacks: Set<DataSource.InvalidatedCallback>? = null
) : PositionalDataSource<T>() {
    /**
     * The cast throws ClassCastException if getDataSource returns a non-positional DataSource. The
     * function is called again on every invocation, so each load uses whatever source it currently
     * returns.
     */
    private val positionalDataSourceProvider: () -> PositionalDataSource<T> = {
        getDataSource() as PositionalDataSource<T>
    }

    /**
     * Copy-on-write, so callbacks can be added or removed while another thread iterates the set.
     * Any prior callbacks are copied in, so the caller's set is left unchanged.
     */
    private val onInvalidatedCallbacksSet by lazy {
        priorOnInvalidatedCallbacks?.run {
            CopyOnWriteArraySet(this)
        } ?: CopyOnWriteArraySet<DataSource.InvalidatedCallback>()
    }

    /**
     * This source never invalidates itself. Staleness is judged from outside through
     * computeInvalidation.
     */
    override fun isInvalid(): Boolean {
        return false
    }

    override fun addInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
        onInvalidatedCallbacksSet.add(onInvalidatedCallback)
    }

    fun addOnInvalidatedCallbacks(onInvalidatedCallbacks: Set<DataSource.InvalidatedCallback>) {
        onInvalidatedCallbacksSet.addAll(onInvalidatedCallbacks)
    }

    /**
     * Returns the live backing set rather than a snapshot, so callbacks added later are visible to
     * whoever holds it.
     */
    val onInvalidatedCallbacks: Set<DataSource.InvalidatedCallback>
        get() = onInvalidatedCallbacksSet

    override fun removeInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
        onInvalidatedCallbacksSet.remove(onInvalidatedCallback)
    }

    val initialCacheLoader = CachedLoader<LoadInitialParamsWrapper, LoadInitialResult<T>>(
            initialCaches
    ) { loadInitialParamsWrapper, callback ->
        loadInitialParamsWrapper.load(positionalDataSourceProvider()) { loadInitialResult -> callback.invoke(loadInitialResult) }
    }

    /**
     * The wrapped params serve as the cache key. The cached result is then replayed into the
     * Paging callback through invoke.
     */
    override fun loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<T>) =
            initialCacheLoader.load(LoadInitialParamsWrapper(params)) { it.invoke(callback) }

    val rangeCacheLoader = CachedLoader<LoadRangeParamsWrapper, LoadRangeResult<T>>(
            rangeCaches
    ) { loadRangeParamsWrapper, callback ->
        loadRangeParamsWrapper.load(positionalDataSourceProvider()) { loadRangeResult -> callback.invoke(loadRangeResult) }
    }

    override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<T>) =
            rangeCacheLoader.load(LoadRangeParamsWrapper(params)) { it.invoke(callback) }

    // Both caches are checked concurrently; the result is invalid if either of them is.
    suspend fun computeInvalidation(
            loadResultInitialEquals: (lhs: LoadInitialResult<T>, rhs: LoadInitialResult<T>) -> Equals.Response,
            loadResultRangeEquals: (lhs: LoadRangeResult<T>, rhs: LoadRangeResult<T>) -> Equals.Response
    ): Invalidation<T> = withContext(Dispatchers.Default) {
        // Both async blocks start before either is awaited, so the two cache comparisons run
        // concurrently on Dispatchers.Default. The returned maps are copied into ConcurrentHashMap
        // instances.
        async { initialCacheLoader.computeInvalidation(loadResultInitialEquals) }.let { initialInvalidationAsync ->
            async { rangeCacheLoader.computeInvalidation(loadResultRangeEquals) }.let { rangeInvalidationAsync ->
                initialInvalidationAsync.await().let { (initialInvalid, initialInvalidations) ->
                    rangeInvalidationAsync.await().let { (rangeInvalid, rangeInvalidations) ->
                        Invalidation(
                                initialInvalid || rangeInvalid,
                                ConcurrentHashMap(initialInvalidations),
                                ConcurrentHashMap(rangeInvalidations)
                        )
                    }
                }
            }
        }
    }
}
