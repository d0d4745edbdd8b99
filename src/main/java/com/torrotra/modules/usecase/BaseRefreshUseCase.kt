/*
 * Lets only one refresh run at a time per instance; an overlapping call returns 0 without
 * refreshing.
 */
package com.torrotra.modules.usecase

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

abstract class BaseRefreshUseCase {

    private val refreshing = AtomicBoolean(false)

    suspend operator fun invoke() =
        if (refreshing.getAndSet(true)) 0 else try {
            refresh()
        } finally { withContext(NonCancellable) { refreshing.set(false) } }

    abstract suspend fun refresh(): Int
}
