package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * ViewBinding delegate instance for ViewGroup
 */
class ViewGroupViewBindingProperty<T : ViewBinding>(
    private val bindingInitializer: (LayoutInflater, ViewGroup, Boolean) -> T
) : BaseViewBindingProperty<T>(), ReadOnlyProperty<ViewGroup, T> {

    @MainThread
    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T {
        return binding ?: onCreateBinding(thisRef, bindingInitializer).also {
            binding = it
        }
    }

    /**
     * Creates a binding instance only once and adds a lifecycle callback to remove references.
     * When the view tree's lifecycle is destroyed binding instance is cleared to avoid memory leak
     */
    private fun onCreateBinding(thisRef: ViewGroup, bindingInitializer: (LayoutInflater, ViewGroup, Boolean) -> T): T {
        return with(thisRef) {
            // If no ViewTreeLifecycleOwner is found, no observer is registered and this binding is
            // never cleared.
            lifecycle = thisRef.findViewTreeLifecycleOwner()?.lifecycle
            lifecycle?.addObserver(this@ViewGroupViewBindingProperty)
            // Always the ViewGroup's own context; no override is accepted here.
            val context = context
            // attachToParent is true, so the inflated layout is added to thisRef on first access.
            bindingInitializer(com.torrotra.modules.layout.inflater.LayoutInflater.from(context), thisRef, true)
        }
    }
}
