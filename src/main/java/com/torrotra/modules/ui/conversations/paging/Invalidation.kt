/*
 * Pairs an invalidation flag with concurrent maps from earlier load parameters to the results they
 * produced.
 */
package com.torrotra.modules.ui.conversations.paging

import java.util.concurrent.ConcurrentHashMap

data class Invalidation<T>(
    val isInvalidated: Boolean,
    val priorLoadInitialCaches: ConcurrentHashMap<LoadInitialParamsWrapper, LoadInitialResult<T>>,
    val priorLoadRangeCaches: ConcurrentHashMap<LoadRangeParamsWrapper, LoadRangeResult<T>>
)
