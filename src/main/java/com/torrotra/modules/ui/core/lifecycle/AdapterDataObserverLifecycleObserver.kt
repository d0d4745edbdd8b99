/*
 * Keeps a RecyclerView adapter observer registered only while the lifecycle owner is started. It
 * is registered on ON_START and unregistered on ON_STOP, so the observer gets change callbacks
 * only between those events.
 */
package com.torrotra.modules.ui.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

class AdapterDataObserverLifecycleObserver(
        private val adapter: RecyclerView.Adapter<*>,
        private val adapterDataObserver: RecyclerView.AdapterDataObserver
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }
}
