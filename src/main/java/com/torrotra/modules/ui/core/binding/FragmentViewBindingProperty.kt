package com.torrotra.modules.ui.core.binding

import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * ViewBinding delegate instance for fragment
 */
class FragmentViewBindingProperty<T : ViewBinding>(private val bindingInitializer: (View) -> T) :
    BaseViewBindingProperty<T>(), ReadOnlyProperty<Fragment, T> {

    @MainThread
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return binding ?: onCreateBinding(thisRef, bindingInitializer).also {
            binding = it
        }
    }

    /**
     * Creates a binding instance only once and adds a lifecycle callback to remove references.
     * When Fragment Views are destroyed binding instance is cleared to avoid memory leak
     */
    private fun onCreateBinding(thisRef: Fragment, bindingInitializer: (View) -> T): T {
        return with(thisRef) {
            // viewLifecycleOwner and requireView throw when the fragment has no view, so the
            // property is readable only while the view exists.
            val viewLifecycle = viewLifecycleOwner.lifecycle
            // Tied to the view lifecycle, so the binding is cleared on each view destruction and
            // rebuilt for the next view.
            viewLifecycle.addObserver(this@FragmentViewBindingProperty)
            this@FragmentViewBindingProperty.lifecycle = viewLifecycle
            bindingInitializer(requireView())
        }
    }
}
