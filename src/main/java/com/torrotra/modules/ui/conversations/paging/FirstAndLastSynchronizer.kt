package com.torrotra.modules.ui.conversations.paging

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Makes sure action is executed at least once after action is called once. But will also guarantee only
 * one action is executing at a time. Useful for ensuring the first and last invocation of a snapshot function
 * are executed, and any invocation in between is a no-op.
 */
internal class FirstAndLastSynchronizer(private val action: () -> Unit) : () -> Unit {
    private val isRunning = AtomicBoolean(false)
    private val rerunRequested = AtomicBoolean(false)
    override fun invoke() {
        // Only the caller that flips isRunning from false runs the loop. Calls arriving meanwhile
        // set rerunRequested (rechecked once the loop ends), so any number of them produce a single extra run.
        if (!isRunning.getAndSet(true)) {
            do {
                action()
            } while (rerunRequested.getAndSet(false))
            isRunning.set(false)
            if (rerunRequested.getAndSet(false)) invoke()
        } else {
            rerunRequested.set(true)
            if (!isRunning.get() && rerunRequested.getAndSet(false)) invoke()
        }
    }
}
