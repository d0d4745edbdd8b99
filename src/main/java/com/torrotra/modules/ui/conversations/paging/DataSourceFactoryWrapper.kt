/*
 * Adapts a DataSource.Factory into a function that returns one shared data source. The source is
 * created on the first call, with an invalidation callback bound to this wrapper, and later calls
 * return that same instance.
 */
package com.torrotra.modules.ui.conversations.paging

import androidx.paging.DataSource
import java.util.concurrent.atomic.AtomicReference

class DataSourceFactoryWrapper<Key, Value>(
        @JvmField internal val factory: DataSource.Factory<Key, Value>,
        @JvmField internal val onInvalidated: () -> Unit
) : () -> DataSource<Key, Value> {
    @JvmField
    internal val positionalDataSource = lazy {
        AtomicReference(factory.create().apply {
            addInvalidatedCallback(DataSourceInvalidatedCallback(this@DataSourceFactoryWrapper))
        })
    }

    override operator fun invoke(): DataSource<Key, Value> = positionalDataSource.value.get()
}
