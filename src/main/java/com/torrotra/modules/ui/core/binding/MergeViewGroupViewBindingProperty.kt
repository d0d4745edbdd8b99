package com.torrotra.modules.ui.core.binding

import android.content.Context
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
class MergeViewGroupViewBindingProperty<T : ViewBinding>(
    private val context: Context?,
    private val bindingInitializer: (LayoutInflater, ViewGroup) -> T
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
    private fun onCreateBinding(thisRef: ViewGroup, bindingInitializer: (LayoutInflater, ViewGroup) -> T): T {
        return with(thisRef) {
            // If no ViewTreeLifecycleOwner is found, no observer is registered and this binding is
            // never cleared.
            lifecycle = thisRef.findViewTreeLifecycleOwner()?.lifecycle
            lifecycle?.addObserver(this@MergeViewGroupViewBindingProperty)
            // A context passed to mergeViewGroupBinding takes precedence over the view's own
            // context.
            val context = this@MergeViewGroupViewBindingProperty.context ?: thisRef.context
            // No attach flag is passed; the initializer gets thisRef as the parent a merge layout
            // needs.
            bindingInitializer(com.torrotra.modules.layout.inflater.LayoutInflater.from(context), thisRef)
        }
    }
}
