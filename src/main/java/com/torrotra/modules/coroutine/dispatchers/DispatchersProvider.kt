/*
 * Registers the standard kotlinx.coroutines dispatchers as the DispatchersInterface implementation
 * for the Dispatchers container.
 */
package com.torrotra.modules.coroutine.dispatchers

import com.torrotra.modules.dependency.injection.DependencyProvider
import kotlinx.coroutines.CoroutineDispatcher

class DispatchersProvider : DependencyProvider<DispatchersInterface>(
    object : DispatchersInterface {
        /**
         * Fully qualified names avoid this package's own Dispatchers object; each value is read
         * once, when the object is built.
         */
        override val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
        override val default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
        override val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
        override val unconfined: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Unconfined
    },
    Dispatchers,
)
