/*
 * Animates layout changes of a ViewGroup only while its owner is resumed. A fresh LayoutTransition
 * is set on ON_RESUME and cleared on ON_PAUSE, so changes made while paused happen without
 * animation.
 */
package com.torrotra.modules.ui.core.lifecycle

import android.animation.LayoutTransition
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LayoutTransitionLifecycleObserver(private val viewGroup: ViewGroup) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        viewGroup.layoutTransition = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewGroup.layoutTransition = LayoutTransition()
    }
}
