/*
 * On ON_DESTROY, detaches the adapter from the RecyclerView so the view no longer refers to it
 * once its owner is destroyed.
 */
package com.torrotra.modules.ui.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewLifecycleObserver(
        private val recyclerView: RecyclerView
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        recyclerView.adapter = null
    }
}
