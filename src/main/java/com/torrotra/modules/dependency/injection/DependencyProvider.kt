/*
 * Builds one instance, or a lazy recipe for it, and injects it into one or more
 * DependencyContainers when Android attaches this content provider. In attachInfoMAM, the factory
 * is called once with the application context. The resulting single Lazy is shared by every
 * container, so a lazy initializer runs at most once, on the first get from any container.
 */
package com.torrotra.modules.dependency.injection

import android.content.Context
import android.content.pm.ProviderInfo

/**
 * One instance for container type
 */
open class DependencyProvider<T> private constructor(
    // Listed first, so this constructor's JVM signature differs from the public lambda one.
    private val dependencyContainers: List<DependencyContainer<in T>>,
    private val instanceFactory: (Context) -> Lazy<T?>
) : EmptyContentProvider() {
    /**
     * Wraps an already built instance so it needs no Context.
     */
    constructor(
        instance: T?, dependencyContainer: DependencyContainer<in T>
    ) : this(instanceFactory = { lazyOf(instance) }, dependencyContainers = listOf(dependencyContainer))

    /**
     * Defers creating the instance until a container first reads it.
     */
    constructor(
        lazyInitializer: (Context) -> T?, dependencyContainer: DependencyContainer<in T>
    ) : this(instanceFactory = { context -> lazy { lazyInitializer(context) } }, dependencyContainers = listOf(dependencyContainer))

    constructor(
        instance: T?, dependencyContainers: List<DependencyContainer<in T>>
    ) : this(instanceFactory = { lazyOf(instance) }, dependencyContainers = dependencyContainers)

    /**
     * The `in T` bound accepts containers of any supertype of T.
     */
    constructor(
        lazyInitializer: (Context) -> T?, dependencyContainers: List<DependencyContainer<in T>>
    ) : this(instanceFactory = { context -> lazy { lazyInitializer(context) } }, dependencyContainers = dependencyContainers)

    final override fun attachInfoMAM(context: Context, info: ProviderInfo?) {
        super.attachInfoMAM(context, info)

        // Using the application context keeps the instance from holding on to the provider's own
        // context.
        val applicationContext = context.applicationContext
        val instance = instanceFactory(applicationContext)

        // Every container receives the same Lazy object, so they all share one instance.
        dependencyContainers.forEach { it.inject(instance) }
    }
}
