/*
 * Captures the four fields of a PositionalDataSource initial-load request in a data class, so that
 * requests compare by value and can serve as map keys. load rebuilds the library request from
 * those fields and runs it on a given data source. It then turns whichever onResult overload the
 * source calls into a LoadInitialResult.
 */
package com.torrotra.modules.ui.conversations.paging

import androidx.paging.PositionalDataSource

/**
 * Needed to make equals, hashCode and toString work the way
 * we expect.
 */
data class LoadInitialParamsWrapper(
    val requestedStartPosition: Int,
    val requestedLoadSize: Int,
    val pageSize: Int,
    val placeholdersEnabled: Boolean
) {
    /**
     * Copies each field out of the library params object, so the wrapper keeps no reference to it.
     */
    constructor(loadInitialParams: PositionalDataSource.LoadInitialParams) : this(
            loadInitialParams.requestedStartPosition,
            loadInitialParams.requestedLoadSize,
            loadInitialParams.pageSize,
            loadInitialParams.placeholdersEnabled
    )

    /**
     * callback gets exactly what the data source reports, with no caching or retry here; if the
     * source never calls onResult, callback is never called.
     */
    fun <T> load(positionalDataSource: PositionalDataSource<T>, callback: (LoadInitialResult<T>) -> Unit) {
        positionalDataSource.loadInitial(
                PositionalDataSource.LoadInitialParams(
                        requestedStartPosition,
                        requestedLoadSize,
                        pageSize,
                        placeholdersEnabled
                ),
                object : PositionalDataSource.LoadInitialCallback<T>() {
                    // Keeps totalCount, so that replaying the result through
                    // LoadInitialResult.invoke calls this same three-argument overload again.
                    override fun onResult(data: List<T>, position: Int, totalCount: Int) {
                        callback(
                               LoadInitialResult.WithTotalCount(
                                        data,
                                        position,
                                        totalCount
                                )
                        )
                    }

                    // The source reported no total count, so WithoutTotalCount replays through the
                    // two-argument overload.
                    override fun onResult(data: List<T>, position: Int) {
                        callback(
                                LoadInitialResult.WithoutTotalCount(
                                        data,
                                        position
                                )
                        )
                    }
                }
        )
    }
}
