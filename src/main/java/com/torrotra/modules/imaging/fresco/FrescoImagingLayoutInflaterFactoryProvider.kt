/*
 * Registers how to build the Fresco inflater factory: the lambda constructs it from the context it
 * is handed, and each listed container, LayoutInflaterFactory and SignOutListener, accepts the
 * factory or a supertype of it.
 */
package com.torrotra.modules.imaging.fresco

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactory
import com.torrotra.modules.sign.out.listener.SignOutListener

internal class FrescoImagingLayoutInflaterFactoryProvider : DependencyProvider<FrescoImagingLayoutInflaterFactory>(
    { FrescoImagingLayoutInflaterFactory(it) },
    listOf<DependencyContainer<in FrescoImagingLayoutInflaterFactory>>(
        LayoutInflaterFactory,
        SignOutListener
    )
)
