/*
 * Lets a provider hand an object to consumers through a container that stores a lazy getter
 * instead of the object. Each inject call first stores the getter through the subclass's
 * injectInternal and then runs the onInjected hook. Single keeps one getter, and Multiple keeps a
 * list of them. A getter is not evaluated until get (or Multiple.remove) reads it.
 */
package com.torrotra.modules.dependency.injection

import androidx.annotation.VisibleForTesting

/**
 * Subclasses decide how an injected getter is kept; consumers read it through get.
 */
sealed class DependencyContainer<T> {
    /**
     * The getter is stored before onInjected runs, so an override of onInjected can already read
     * it.
     */
    internal fun inject(instanceOfTGetter: Lazy<T?>) {
        injectInternal(instanceOfTGetter)
        onInjected()
    }

    /**
     * Wraps an already built value so that tests can inject it directly.
     */
    @VisibleForTesting
    fun inject(instanceOfT: T?) {
        inject(lazyOf(instanceOfT))
    }

    abstract fun injectInternal(instanceOfTGetter: Lazy<T?>)

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun onInjected() {}

    open class Multiple<T> : DependencyContainer<T>() {
        private val injectedGetters = mutableListOf<Lazy<T?>>()

        @Suppress("UNCHECKED_CAST")
        fun get() = injectedGetters.map { it.value as T }

        override fun injectInternal(instanceOfTGetter: Lazy<T?>) {
            injectedGetters += instanceOfTGetter
        }

        @VisibleForTesting
        fun remove(instanceOfT: T?) {
            // Evaluates every getter to compare it, so remove also creates any instances that were
            // not yet built.
            injectedGetters.removeIf { it.value == instanceOfT }
        }
    }

    open class Single<T> : DependencyContainer<T>() {
        private lateinit var instanceOfTGetter: Lazy<T?>

        @Suppress("UNCHECKED_CAST")
        fun get() = instanceOfTGetter.value as T

        /**
         * A later inject replaces the earlier getter.
         */
        override fun injectInternal(instanceOfTGetter: Lazy<T?>) {
            this.instanceOfTGetter = instanceOfTGetter
        }
    }
}
