package com.torrotra.modules.ui.core.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding

/**
 * Base class to be used with fragment and activity extension properties.
 *
 * Subscribes to lifecycle onDestroy event and removes binding reference from delegated property
 *
 **/
open class BaseViewBindingProperty<T : ViewBinding> : LifecycleObserver {
    var binding: T? = null
    var lifecycle: Lifecycle? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = (lifecycle)?.removeObserver(this).run {
        lifecycle = null
        binding = null
    }
}
