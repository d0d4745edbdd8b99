/*
 * Static facade that reads each coroutine dispatcher from the registered implementation on first
 * access and caches it, so a later change to the container's instance does not affect a dispatcher
 * already read.
 */
package com.torrotra.modules.coroutine.dispatchers

import com.torrotra.modules.dependency.injection.DependencyContainer
import kotlinx.coroutines.CoroutineDispatcher

object Dispatchers :
    DependencyContainer.Single<DispatchersInterface>(),
    DispatchersInterface {
    /**
     * Each lazy resolves independently and uses Kotlin's default synchronized mode.
     */
    private val mainDispatcher by lazy { get().main }
    private val defaultDispatcher by lazy { get().default }
    private val ioDispatcher by lazy { get().io }
    private val unconfinedDispatcher by lazy { get().unconfined }

    override val main: CoroutineDispatcher
        get() = mainDispatcher

    override val default: CoroutineDispatcher
        get() = defaultDispatcher

    override val io: CoroutineDispatcher
        get() = ioDispatcher

    override val unconfined: CoroutineDispatcher
        get() = unconfinedDispatcher
}
