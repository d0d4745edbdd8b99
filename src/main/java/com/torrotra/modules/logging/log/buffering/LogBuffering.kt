/*
 * Exposes the active buffer as a singleton object; add and consumeAll forward to whatever get()
 * currently returns.
 */
package com.torrotra.modules.logging.log.buffering

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.logging.domain.Log

object LogBuffering : DependencyContainer.Single<LogBufferingInterface>(), LogBufferingInterface {

    override fun add(element: Log) = get().add(element)

    override fun consumeAll(consumer: (element: Log) -> Unit) = get().consumeAll(consumer)
}
