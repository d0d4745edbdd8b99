/*
 * Holds the items from one positional range load; invoking it hands them to a LoadRangeCallback,
 * and toEquals builds an Equals over the item lists.
 */
package com.torrotra.modules.ui.conversations.paging

import androidx.paging.PositionalDataSource
import com.torrotra.modules.ui.conversations.Equals

data class LoadRangeResult<T>(val map: List<T>) {
    operator fun invoke(callback: PositionalDataSource.LoadRangeCallback<T>) = callback.onResult(map)

    companion object {
        fun <T> toEquals(isEqualTo: (T, T) -> Equals.Response): Equals<LoadRangeResult<T>, T> =
            Equals(LoadRangeResult<T>::map, isEqualTo)
    }
}
