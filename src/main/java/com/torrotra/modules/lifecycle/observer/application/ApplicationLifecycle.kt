/*
 * Holds the latest process lifecycle event in one StateFlow: readers get the read-only view, and
 * ApplicationLifecycleObserver writes through the internal mutable one.
 */
package com.torrotra.modules.lifecycle.observer.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ApplicationLifecycle {

    /**
     * Null until the first event; a StateFlow keeps only the newest value, so slow collectors can
     * skip events.
     */
    private val lifecycleEventFlow: MutableStateFlow<Lifecycle.Event?> = MutableStateFlow(value = null)

    val applicationLifecycleEventFlow: StateFlow<Lifecycle.Event?>
        get() = lifecycleEventFlow

    internal val applicationLifecycleMutableFlow: MutableStateFlow<Lifecycle.Event?>
        get() = lifecycleEventFlow

    val applicationLifecycleState: Lifecycle.State
        get() = ProcessLifecycleOwner.get().lifecycle.currentState

}
