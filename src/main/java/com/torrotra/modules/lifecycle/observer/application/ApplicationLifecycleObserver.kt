/*
 * Mirrors process lifecycle events into ApplicationLifecycle's shared flow; the lifecycle library
 * calls these annotated methods once addApplicationLifecycleObserver has registered the observer.
 */
package com.torrotra.modules.lifecycle.observer.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationLifecycleObserver : LifecycleObserver {

    /**
     * Each handler only overwrites the flow value with its own event and nothing is queued, so
     * collectors see the most recent event rather than a full sequence.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    internal fun onCreate() {
        ApplicationLifecycle.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_CREATE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        ApplicationLifecycle.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_DESTROY
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        ApplicationLifecycle.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_PAUSE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        ApplicationLifecycle.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_RESUME
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        ApplicationLifecycle.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_START
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        ApplicationLifecycle.applicationLifecycleMutableFlow.value = Lifecycle.Event.ON_STOP
    }

}
