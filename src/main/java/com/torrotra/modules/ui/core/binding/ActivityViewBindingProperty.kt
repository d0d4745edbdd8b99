package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * ViewBinding delegate instance for activity
 */
class ActivityViewBindingProperty<T : ViewBinding>(private val bindingInitializer: (LayoutInflater) -> T) :
    BaseViewBindingProperty<T>(), ReadOnlyProperty<AppCompatActivity, T> {

    @MainThread
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        // The first read inflates and sets the content view; later reads return the cached binding
        // until onDestroy clears it.
        return binding ?: onCreateBinding(thisRef, bindingInitializer).also {
            binding = it
        }
    }

    /**
     * Creates a binding instance only once and adds a lifecycle callback to remove references.
     * When the Activity is destroyed binding instance is cleared to avoid memory leak
     */
    private fun onCreateBinding(thisRef: AppCompatActivity, bindingInitializer: (LayoutInflater) -> T): T {
        return with(thisRef) {
            val activityLifecycle = lifecycle
            // The observer is registered on the activity lifecycle so ON_DESTROY drops both
            // references.
            activityLifecycle.addObserver(this@ActivityViewBindingProperty)
            this@ActivityViewBindingProperty.lifecycle = activityLifecycle
            val onCreated = bindingInitializer(layoutInflater)
            // The first access replaces the activity's content view with the binding root.
            this.setContentView(onCreated.root)
            onCreated
        }
    }
}
