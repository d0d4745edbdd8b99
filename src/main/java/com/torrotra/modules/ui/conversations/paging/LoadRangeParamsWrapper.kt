/*
 * Copies a positional paging range request into a plain value pair that can be compared or kept,
 * then replays it against any PositionalDataSource, wrapping the delivered items in a
 * LoadRangeResult for the caller.
 */
package com.torrotra.modules.ui.conversations.paging

import androidx.paging.PositionalDataSource

data class LoadRangeParamsWrapper(
    val startPosition: Int,
    val loadSize: Int
) {

    constructor(
        loadRangeParams: PositionalDataSource.LoadRangeParams
    ) : this(loadRangeParams.startPosition, loadRangeParams.loadSize)

    fun <T> load(
        positionalDataSource: PositionalDataSource<T>,
        callback: (LoadRangeResult<T>) -> Unit
    ) {
        // Fresh LoadRangeParams are built on each call because the wrapper keeps only the two
        // ints.
        positionalDataSource.loadRange(
            PositionalDataSource.LoadRangeParams(startPosition, loadSize),
            object : PositionalDataSource.LoadRangeCallback<T>() {
                override fun onResult(data: MutableList<T>) {
                    callback(LoadRangeResult(data))
                }
            })
    }
}
