/*
 * Stores the outcome of an initial positional load in one of two forms, one for each
 * LoadInitialCallback.onResult overload, and can replay it onto a new callback. The companion
 * toEquals builds a comparison of two results. It first checks that both are the same subclass,
 * then compares the lists with a supplied item comparison and chains on position, plus totalCount
 * when the subclass has one.
 */
package com.torrotra.modules.ui.conversations.paging

import androidx.paging.PositionalDataSource
import com.torrotra.modules.ui.conversations.Equals

sealed class LoadInitialResult<T> {
    /**
     * Hands the stored values to callback through the same overload the source used when it
     * produced them.
     */
    abstract operator fun invoke(callback: PositionalDataSource.LoadInitialCallback<T>)
    data class WithTotalCount<T>(val map: List<T>, val position: Int, val totalCount: Int) : LoadInitialResult<T>() {
        override fun invoke(callback: PositionalDataSource.LoadInitialCallback<T>) {
            callback.onResult(map, position, totalCount)
        }

        companion object {
            fun <T> toEquals(isEqualTo: (T, T) -> Equals.Response): Equals<WithTotalCount<T>, Int> =
                    with(Equals) {
                        // Items in the list are compared with isEqualTo; position and totalCount
                        // are chained on after the list.
                        Equals(WithTotalCount<T>::map, isEqualTo)
                                .and(WithTotalCount<T>::position)
                                .and(WithTotalCount<T>::totalCount)
                    }
        }
    }

    data class WithoutTotalCount<T>(val map: List<T>, val position: Int) : LoadInitialResult<T>() {
        override fun invoke(callback: PositionalDataSource.LoadInitialCallback<T>) {
            callback.onResult(map, position)
        }

        companion object {
            fun <T> toEquals(isEqualTo: (T, T) -> Equals.Response): Equals<WithoutTotalCount<T>, Int> =
                    with(Equals) {
                        // Same chain as WithTotalCount, minus totalCount.
                        Equals(WithoutTotalCount<T>::map, isEqualTo)
                                .and(WithoutTotalCount<T>::position)
                    }
        }
    }

    companion object {
        /**
         * Returns a reusable comparator; each per-subclass comparison is built lazily on its first
         * use and kept for later calls.
         */
        fun <T> toEquals(isEqualTo: (T, T) -> Equals.Response): (LoadInitialResult<T>, LoadInitialResult<T>) -> Equals.Response =
                object : (LoadInitialResult<T>, LoadInitialResult<T>) -> Equals.Response {
                    val withTotalCountEquals by lazy { WithTotalCount.toEquals(isEqualTo) }
                    val withoutTotalCountEquals by lazy { WithoutTotalCount.toEquals(isEqualTo) }

                    // Results of different subclasses never match, even with the same list and
                    // position. For example, WithTotalCount(items, 0, 50) against
                    // WithoutTotalCount(items, 0) gives a NotEqualsReason instead of reaching
                    // either chained comparison.
                    override fun invoke(p1: LoadInitialResult<T>, p2: LoadInitialResult<T>): Equals.Response =
                            when (p1) {
                                is WithTotalCount<T> -> when (p2) {
                                    is WithTotalCount<T> -> withTotalCountEquals(p1, p2)
                                    is WithoutTotalCount<T> -> Equals.Response.NotEqualsReason { "Subclasses are not the same" }
                                }
                                is WithoutTotalCount<T> -> when (p2) {
                                    is WithTotalCount<T> -> Equals.Response.NotEqualsReason { "Subclasses are not the same" }
                                    is WithoutTotalCount<T> -> withoutTotalCountEquals(p1, p2)
                                }
                            }
                }
    }
}
